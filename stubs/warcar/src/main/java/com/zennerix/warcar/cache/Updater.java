/*
 * Stand-in for the maker's framework: writes cached values to Redis through Jedis, as JSON.
 */
package com.zennerix.warcar.cache;

import com.alibaba.fastjson.JSON;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class Updater {

    private final JedisPool jedisPool;

    public Updater(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    public void hupdate(KeyGenerator keyGenerator, String field, Object value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.hset(keyGenerator.generateKey(), field, JSON.toJSONString(value));
        }
    }

    /**
     * Writes the key's value. pushNum is taken for its callers' sake; one Redis serves here, so
     * there is nothing for it to select.
     */
    public void updateWithSelector(KeyGenerator keyGenerator, Object value, int pushNum) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(keyGenerator.generateKey(), JSON.toJSONString(value));
        }
    }
}
