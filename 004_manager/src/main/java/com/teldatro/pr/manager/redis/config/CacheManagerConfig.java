/*
 * Registers a Redis cache manager bean named expireCacheManager whose caches all default to a
 * five-minute entry lifetime.
 */
package com.teldatro.pr.manager.redis.config;

import java.time.Duration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

@Configuration
public class CacheManagerConfig {

    @Bean(name = "expireCacheManager")
    public RedisCacheManager cacheManager(RedisConnectionFactory redisConnectionFactory) {
        // Starts from Spring's default cache settings and only changes the TTL, so entries expire
        // five minutes after being written.
        RedisCacheConfiguration cfg = RedisCacheConfiguration.defaultCacheConfig().entryTtl(Duration.ofMinutes(5));
        return RedisCacheManager.builder(redisConnectionFactory).cacheDefaults(cfg).build();
    }

}
