/*
 * Registers AuthenticationInterceptor as a bean and applies it to every request path except those
 * under /feign/.
 */
package com.teldatro.pr.web.config;

import com.google.common.collect.Lists;
import com.teldatro.pr.web.interceptor.AuthenticationInterceptor;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * webmvc配置
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    /**
     * 一些需要验证登录的地址
     */
    static List<String> addPath = Lists.newArrayList();

    /**
     * 一些不需要验证登录的地址
     */
    static List<String> excludePath = Lists.newArrayList();

    static {
        excludePath.add("/feign/**");
    }

    @Bean
    public AuthenticationInterceptor authenticationInterceptor() {
        // Calling this method from addInterceptors returns the container's singleton, because
        // Spring proxies @Configuration classes.
        return new AuthenticationInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(authenticationInterceptor())
                .addPathPatterns(addPath)
                .addPathPatterns("/**")
                .excludePathPatterns(excludePath);
    }
}
