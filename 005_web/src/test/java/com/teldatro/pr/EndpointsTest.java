/*
 * Sends requests to the running service on rows inserted through ServiceTestBase helpers and
 * checks the JSON results, export files and task statuses. Each time span travels in the query
 * string through the SPAN placeholders. Exports return a task id at once; awaitTask then reads the
 * finished task and readXls loads its file by URL. The retry case also calls the service through a
 * Feign client of PassengerExportTaskApi aimed at the local port, and one case checks that a
 * request without a token gets 401.
 */
package com.teldatro.pr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.teldatro.pr.api.feign.PassengerExportTaskApi;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;

/**
 * One test a job, each through the running service.
 */
class EndpointsTest extends ServiceTestBase {

    /**
     * {start} and {end} take the two time arguments of each get call.
     */
    static final String SPAN = "startTime={start}&endTime={end}";

    @LocalServerPort
    int port;

    @Resource
    ApplicationContext context;

    @Test
    void countByTimeCountsTheHourlyRowsOfEveryHalfYearInTheSpan() {
        insertHourly(101, 1, "2026-05-01 10:00:00", 3, 3);
        insertHourly(101, 1, "2026-12-01 10:00:00", 12, 10);
        insertHourly(102, 2, "2027-01-01 10:00:00", 7, 5);

        // Only the two 2026 rows fall in the span, one in each half-year table; the 2027 row lies
        // past it.
        JSONObject res = get("/customerFlow/hourly/countByTime?" + SPAN, "2026-01-01 00:00:00", "2026-12-31 23:59:59");

        // The result is 2, the number of rows, not a sum of their counts.
        assertEquals(2, res.getIntValue("data"));
    }

    @Test
    void distributionOfAStoreSumsItsFlowsOfTwoMonths() {
        // Store 101 has 4 males aged 25 in November and 3 females aged 10 in December, in two
        // monthly tables; store 102 is outside S_101.
        insertFlow(101, 1, "2026-11-20 10:00:00", 25, 1, 4);
        insertFlow(101, 1, "2026-12-02 10:00:00", 10, 0, 3);
        insertFlow(102, 2, "2026-12-02 10:00:00", 25, 1, 9);

        JSONObject data = get("/customerGroup/getPersonalizationAgeGroupAndGenderDistribution?id=S_101&" + SPAN,
                "2026-11-01 00:00:00", "2026-12-31 23:59:59").getJSONObject("data");

        List<JSONObject> ages = data.getJSONArray("ageDistribution").toJavaList(JSONObject.class);
        // Five bands in order; age 10 falls in the first and age 25 in the second.
        assertEquals(List.of(3, 4, 0, 0, 0), ages.stream().map(a -> a.getInteger("peopleNum")).toList());
        // 3 of 7 is 42.857, rounded to two places as 42.86; 4 of 7 gives 57.14.
        assertEquals("42.86", ages.get(0).getString("percentage"));
        assertEquals("57.14", ages.get(1).getString("percentage"));
        // The second gender entry holds the 4 males.
        JSONObject male = data.getJSONArray("genderDistribution").getJSONObject(1);
        assertEquals(4, male.getIntValue("peopleNum"));
        // All 4 males are in the second band, so its share is 100.00: the share is taken within
        // the gender, not of all 7.
        assertEquals("100.00", male.getJSONArray("ageDistribution").getJSONObject(1).getString("percentage"));
    }

    @Test
    void groupExportUploadsTheXlsAndRetryingTheTaskMakesANewFile() throws Exception {
        insertFlow(101, 1, "2026-12-02 10:00:00", 10, 0, 3);
        insertFlow(102, 2, "2026-12-02 10:00:00", 25, 1, 4);

        // O_10 covers both stores, and needGender=false leaves only the age columns.
        JSONObject created = get("/customerGroup/exportFlowGroupDistribution?id=O_10&needAge=true&needGender=false&" + SPAN,
                "2026-12-01 00:00:00", "2026-12-31 23:59:59").getJSONObject("data");
        ExportTaskDTO task = awaitTask(created.getInteger("id"), null);

        assertEquals(DONE, task.getStatus());
        List<Map<Integer, String>> rows = readXls(task.getUrl());
        assertEquals(List.of("Shop ID", "Name", "Early youth", "Youth", "Middle age", "Middle and old age", "Old age"), List.copyOf(rows.get(0).values()));
        // The first data row is the whole scope with "-" as shop id; one row per store follows.
        assertEquals(List.of("-", "East Region", "3", "4", "0", "0", "0"), List.copyOf(rows.get(1).values()));
        assertEquals(List.of("SH101", "Riverside Store", "3", "0", "0", "0", "0"), List.copyOf(rows.get(2).values()));
        assertEquals(List.of("SH102", "Harbour Store", "0", "4", "0", "0", "0"), List.copyOf(rows.get(3).values()));

        // another service retries it through the Feign client of 002_api
        PassengerExportTaskApi api = new FeignClientBuilder(context).forType(PassengerExportTaskApi.class, "passenger-report")
                .url("http://127.0.0.1:" + port).build();
        // Code 0 is the BaseResult success code.
        assertEquals(0, api.retryExportTask(task.getId()).getCode());
        // Passes the old URL, and the checks below require DONE, a different URL and rows equal to
        // the first file.
        ExportTaskDTO retried = awaitTask(task.getId(), task.getUrl());

        assertEquals(DONE, retried.getStatus());
        assertNotEquals(task.getUrl(), retried.getUrl());
        assertEquals(rows, readXls(retried.getUrl()));
    }

    @Test
    void primaryPortExportListsEachStoreHourAndFailsWithoutStores() throws Exception {
        insertHourly(101, 1, "2026-12-01 10:00:00", 5, 4);
        // Two rows of store 101 at the same hour are summed: 5 + 7 = 12 in and 4 + 6 = 10 out.
        insertHourly(101, 1, "2026-12-01 10:00:00", 7, 6);
        insertHourly(102, 2, "2026-12-01 11:00:00", 2, 1);
        // This November 30 row lies before the span, so the sheet has a header and two rows.
        insertHourly(102, 2, "2026-11-30 11:00:00", 9, 9);

        JSONObject created = get("/opAnal/exportPrimaryPortTrafficDetail?id=O_10&" + SPAN, "2026-12-01 00:00:00", "2026-12-31 23:59:59").getJSONObject("data");
        ExportTaskDTO task = awaitTask(created.getInteger("id"), null);

        assertEquals(DONE, task.getStatus());
        List<Map<Integer, String>> rows = readXls(task.getUrl());
        assertEquals(List.of("Shop ID", "Store", "Primary port devices", "Hour", "In", "Out"), List.copyOf(rows.get(0).values()));
        assertEquals(List.of("SH101", "Riverside Store", "Riverside Door", "2026-12-01 10:00:00", "12", "10"), List.copyOf(rows.get(1).values()));
        assertEquals(List.of("SH102", "Harbour Store", "Harbour Door", "2026-12-01 11:00:00", "2", "1"), List.copyOf(rows.get(2).values()));
        assertEquals(3, rows.size());

        // S_999 has no store, yet the task is still created; it is the task that ends FAIL.
        JSONObject noStore = get("/opAnal/exportPrimaryPortTrafficDetail?id=S_999&" + SPAN, "2026-12-01 00:00:00", "2026-12-31 23:59:59").getJSONObject("data");
        assertEquals(FAIL, awaitTask(noStore.getInteger("id"), null).getStatus());
    }

    @Test
    void requestWithoutTokenIsRefused() {
        // This request carries no token, so the interceptor's 401 comes back.
        assertEquals(HttpStatus.UNAUTHORIZED, rest.getForEntity("/customerFlow/hourly/countByTime", String.class).getStatusCode());
    }

    @Test
    void queryWithoutIdIsAParamError() {
        JSONObject res = get("/customerGroup/getPersonalizationAgeGroupAndGenderDistribution?" + SPAN, "2026-12-01 00:00:00", "2026-12-31 23:59:59");

        // The 400 is the code field of the response body.
        assertEquals(400, res.getIntValue("code"));
    }
}
