/*
 * Stand-in for the maker's framework: registers the "jedisFetcher" and "jedisUpdater" beans
 * against the Redis that spring.redis.host and spring.redis.port name.
 */
package com.zennerix.warcar.cache;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

@Configuration
public class JedisCacheAutoConfiguration {

    @Bean(destroyMethod = "close")
    public JedisPool warcarJedisPool(@Value("${spring.redis.host:localhost}") String host,
                                     @Value("${spring.redis.port:6379}") int port) {
        return new JedisPool(host, port);
    }

    @Bean
    public Fetcher jedisFetcher(JedisPool warcarJedisPool) {
        return new Fetcher(warcarJedisPool);
    }

    @Bean
    public Updater jedisUpdater(JedisPool warcarJedisPool) {
        return new Updater(warcarJedisPool);
    }
}
