/*
 * Starts the Spring Boot service, registering MyBatis mappers from com.teldatro.pr.dao.mapper and
 * enabling Spring's annotation-driven caching.
 */
package com.teldatro.pr;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication
@MapperScan("com.teldatro.pr.dao.mapper")
@EnableCaching
public class PassengerReportApplication {

    public static void main(String[] args) {
        SpringApplication.run(PassengerReportApplication.class, args);
    }
}
