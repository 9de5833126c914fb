package com.teldatro.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldatro.module.shared.spring.rbac.SessionClient;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Registers the stand-ins of the organization service, the device service and the sign-in module
 * as the beans that the real SDKs would give.
 */
@AutoConfiguration
public class StubAutoConfiguration {

    /**
     * The path is relative to the working directory unless it is absolute, and a missing or
     * unreadable file makes this bean fail.
     */
    @Bean
    public StubData stubData(@Value("${teldatro.stub.data:stubs/data/sample.json}") String path) throws IOException {
        return new ObjectMapper().readValue(new File(path), StubData.class);
    }

    @Bean
    public OrganizeServiceStub organizeServiceStub(StubData stubData) {
        return new OrganizeServiceStub(stubData);
    }

    @Bean
    public DeviceServiceStub deviceServiceStub(StubData stubData) {
        return new DeviceServiceStub(stubData);
    }

    @Bean
    public ExportTaskStub exportTaskStub() {
        return new ExportTaskStub();
    }

    @Bean
    public SessionClient sessionClient(StubData stubData) {
        return new SessionClient(stubData.getSessions());
    }
}
