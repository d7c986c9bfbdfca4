/*
 * Stand-in for the maker's framework: reads cached values from Redis through Jedis, as JSON.
 */
package com.zennerix.warcar.cache;

import com.alibaba.fastjson.JSON;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class Fetcher {

    private final JedisPool jedisPool;

    public Fetcher(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    /**
     * Reads one field of the hash. On a miss the extractor's value is stored there and the hash
     * expires after the given seconds.
     */
    public <T> T hfetch(KeyGenerator keyGenerator, String field, DataExtractor<T> extractor, Class<T> type, int seconds) {
        String key = keyGenerator.generateKey();
        try (Jedis jedis = jedisPool.getResource()) {
            String json = jedis.hget(key, field);
            if (json != null) {
                return JSON.parseObject(json, type);
            }
            T value = extractor.extract();
            jedis.hset(key, field, JSON.toJSONString(value));
            jedis.expire(key, seconds);
            return value;
        }
    }
}
