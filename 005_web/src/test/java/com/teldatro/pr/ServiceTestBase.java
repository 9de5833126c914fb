/*
 * Boots the whole service on a random port for its subclasses and gives them shared helpers. When
 * the class loads, before Spring starts, a static block recreates the test database from the
 * schema with the mariadb command-line client and starts the file-store HTTP server on a free
 * port; obsUrl then hands that port to the application. Before each test the written tables are
 * emptied and refilled with two stores' primary tags and devices. Subclasses then seed rows, call
 * endpoints with the token header and follow asynchronous exports until they end.
 */
package com.teldatro.pr;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.pr.manager.export.ExportTaskStatusEnum;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;
import com.teldatro.pr.manager.support.basic.rpc.ExportTaskProvider;
import com.teldatro.stubs.ObsServer;

import jakarta.annotation.Resource;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts the service against a test database loaded with the shipped schema, the stubs' data file
 * and an OBS stand-in on a free port; each test starts from the two stores' primary tags and
 * devices of that data file.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:shardingsphere:classpath:sharding.yaml?placeholder-type=system_props",
        "teldatro.stub.data=../stubs/data/sample.json"})
public abstract class ServiceTestBase {

    // get sends this value in the "token" header, and SessionClient picks the session by that
    // header.
    static final String TOKEN = "demo-token";

    static final int DONE = ExportTaskStatusEnum.DONE.getCode();

    static final int FAIL = ExportTaskStatusEnum.FAIL.getCode();

    // Started once in the static block and shared by every test class that extends this base.
    static final HttpServer OBS;

    static {
        try {
            // Set before Spring reads sharding.yaml, whose URL asks for system-property
            // placeholders, so the datasource can resolve DB_NAME.
            System.setProperty("DB_NAME", "passenger_report_test");
            // Drops and recreates the database so each run starts from the bare schema.
            mariadb(null, "DROP DATABASE IF EXISTS passenger_report_test; CREATE DATABASE passenger_report_test");
            // With sql null, the schema file is piped into the client, and the client uses the
            // database named as its argument.
            mariadb(new File("../003_dao/src/main/resources/db/schema.sql"), null);
            // Port 0 lets the system pick a free port, and uploads go to a new temporary folder.
            OBS = ObsServer.start(0, Files.createTempDirectory("obs"));
        } catch (Exception e) {
            // A failure here aborts class loading, so no test runs against a half-built database.
            throw new IllegalStateException(e);
        }
    }

    @Resource
    TestRestTemplate rest;

    @Resource
    JdbcTemplate jdbc;

    @Resource
    ExportTaskProvider exportTaskProvider;

    @DynamicPropertySource
    static void obsUrl(DynamicPropertyRegistry registry) {
        // The supplier reads the port that the static block already bound.
        registry.add("teldatro.obs.url", () -> "http://127.0.0.1:" + OBS.getAddress().getPort());
    }

    private static void mariadb(File input, String sql) throws Exception {
        // Connects as root to the local server; an sql string runs through -e without selecting a
        // database.
        ProcessBuilder builder = new ProcessBuilder("mariadb", "-h127.0.0.1", "-uroot", sql == null ? "passenger_report_test" : "-e" + sql);
        builder.inheritIO();
        if (input != null) {
            // Called after inheritIO so that the file replaces the inherited standard input.
            builder.redirectInput(input);
        }
        // A nonzero exit code from the client stops the setup.
        if (builder.start().waitFor() != 0) {
            throw new IllegalStateException("mariadb failed");
        }
    }

    @BeforeEach
    void resetData() {
        for (String table : List.of("age_config", "shop_flow_tag", "device_flow_tag", "is_customer_flow_hourly", "passenger_flow")) {
            // Clears every table the tests write, so rows from one test never reach the next.
            jdbc.update("DELETE FROM " + table);
        }
        // Stores 101 and 102 get primary-port tags 1 and 2 with fixed ids, which tests use by
        // number.
        jdbc.update("INSERT INTO shop_flow_tag (id, dept_id, name, is_primary_port, tag_type) VALUES (1, 101, 'Riverside entrance', 1, 0), (2, 102, 'Harbour entrance', 1, 0)");
        // Ties device 1001 to tag 1 and device 1002 to tag 2.
        jdbc.update("INSERT INTO device_flow_tag (tag_id, device_id) VALUES (1, 1001), (2, 1002)");
    }

    void insertHourly(int depId, int tagId, String recordTime, int in, int out) {
        jdbc.update("INSERT INTO is_customer_flow_hourly (dep_id, tag_id, record_time, in_count1, out_count1) VALUES (?, ?, ?, ?, ?)", depId, tagId, recordTime, in, out);
    }

    void insertFlow(int depId, int tagId, String recordTime, Integer age, Integer gender, int in) {
        // Age and gender are Integer so tests can store null and check that such rows are left
        // out.
        jdbc.update("INSERT INTO passenger_flow (dep_id, tag_id, record_time, age, gender, in_count1) VALUES (?, ?, ?, ?, ?, ?)", depId, tagId, recordTime, age, gender, in);
    }

    JSONObject get(String uri, Object... uriVariables) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("token", TOKEN);
        // The uriVariables fill {name} placeholders in uri, and the whole JSON envelope is
        // returned so callers can read code or data.
        return JSON.parseObject(rest.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class, uriVariables).getBody());
    }

    /**
     * Waits until the export task has failed or is done with a URL other than previousUrl.
     */
    ExportTaskDTO awaitTask(Integer id, String previousUrl) throws InterruptedException {
        // 200 tries with 100 ms sleeps give about 20 seconds before giving up.
        for (int i = 0; i < 200; i++) {
            ExportTaskDTO task = exportTaskProvider.getById(id);
            // && binds tighter than ||, so FAIL returns at once and DONE only once the URL differs
            // from previousUrl; with a null previousUrl, a DONE task without a URL keeps waiting.
            if (task.getStatus() == FAIL || task.getStatus() == DONE && !Objects.equals(task.getUrl(), previousUrl)) {
                return task;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("export task " + id + " did not end");
    }

    static List<Map<Integer, String>> readXls(String url) throws Exception {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            // headRowNumber(0) returns head rows as data rows, each mapped by column index, and
            // the stream is opened straight from the URL the export stored.
            return EasyExcel.read(in).excelType(ExcelTypeEnum.XLS).sheet().headRowNumber(0).doReadSync();
        }
    }
}
