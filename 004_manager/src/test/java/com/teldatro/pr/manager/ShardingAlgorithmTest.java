/*
 * Checks the half-year and month table routing algorithms on record_time values. precise asks for
 * the single table one time belongs to, while range hands the algorithm the full list of candidate
 * tables and strips the logic table prefix, so results read as suffixes such as 2020h1 or 2021m9.
 * A half-year suffix is the year plus h0 for January to June or h1 for July to December. Times
 * before the earliest table route to it, 2019h0 or 2021m7, and range bounds decide whether a
 * boundary instant pulls in the next table.
 */
package com.teldatro.pr.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.Range;
import com.teldatro.pr.manager.sharding.config.HalfYearShardingAlgorithm;
import com.teldatro.pr.manager.sharding.config.MonthShardingAlgorithm;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.shardingsphere.sharding.api.sharding.standard.PreciseShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.RangeShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.StandardShardingAlgorithm;
import org.junit.jupiter.api.Test;

class ShardingAlgorithmTest {

    static final String HOURLY = "is_customer_flow_hourly";

    static final String FLOW = "passenger_flow";

    /**
     * Candidate half-year tables; range results can only contain names from this list.
     */
    static final List<String> HALF_YEARS = List.of("2019h0", "2019h1", "2020h0", "2020h1", "2021h0", "2021h1", "2022h0", "2022h1");

    /**
     * Candidate months from July 2021 to January 2022; month numbers are not zero-padded.
     */
    static final List<String> MONTHS = List.of("2021m7", "2021m8", "2021m9", "2021m10", "2021m11", "2021m12", "2022m1");

    static LocalDateTime time(String time) {
        // Turns "yyyy-MM-dd HH:mm:ss" into ISO form by swapping the space for "T".
        return LocalDateTime.parse(time.replace(' ', 'T'));
    }

    static String precise(StandardShardingAlgorithm<Comparable<?>> algorithm, String table, String time) {
        // An empty candidate list is passed, so the precise route is computed from the time alone,
        // not picked from candidates.
        return algorithm.doSharding(List.of(), new PreciseShardingValue<>(table, "record_time", null, time(time)));
    }

    static List<String> range(StandardShardingAlgorithm<Comparable<?>> algorithm, String table, List<String> suffixes, Range<Comparable<?>> range) {
        List<String> names = suffixes.stream().map(s -> table + "_" + s).toList();
        // The assertions compare in list order, so the returned collection must keep the
        // candidates' order.
        List<String> res = new ArrayList<>(algorithm.doSharding(names, new RangeShardingValue<>(table, "record_time", null, range)));
        // Drops "table_", so passenger_flow_2021m9 becomes 2021m9.
        return res.stream().map(n -> n.substring(table.length() + 1)).toList();
    }

    @Test
    void halfYearRoutesOneTimeToItsHalfOrBeforeTheLowPointTo2019h0() {
        HalfYearShardingAlgorithm algorithm = new HalfYearShardingAlgorithm();

        // The half changes at midnight on July 1: 23:59:59 on June 30 is h0 and 00:00:00 on July 1
        // is h1.
        assertEquals(HOURLY + "_2019h0", precise(algorithm, HOURLY, "2019-06-30 23:59:59"));
        assertEquals(HOURLY + "_2019h1", precise(algorithm, HOURLY, "2019-07-01 00:00:00"));
        assertEquals(HOURLY + "_2021h0", precise(algorithm, HOURLY, "2021-06-30 10:00:00"));
    }

    @Test
    void halfYearRoutesARangeToTheHalvesItTouches() {
        HalfYearShardingAlgorithm algorithm = new HalfYearShardingAlgorithm();
        Comparable<?> from = time("2020-07-01 00:00:00");
        Comparable<?> to = time("2021-07-01 00:00:00");

        // A closed upper bound exactly at 2021-07-01 00:00:00 reaches 2021h1; the closedOpen range
        // below excludes that instant and so that half.
        assertEquals(List.of("2020h1", "2021h0", "2021h1"), range(algorithm, HOURLY, HALF_YEARS, Range.closed(from, to)));
        assertEquals(List.of("2020h1", "2021h0"), range(algorithm, HOURLY, HALF_YEARS, Range.closedOpen(from, to)));
        // An open lower bound one second before July 2020 still keeps 2020h0 out, as no included
        // time lies in it.
        assertEquals(List.of("2020h1", "2021h0", "2021h1"), range(algorithm, HOURLY, HALF_YEARS, Range.openClosed(time("2020-06-30 23:59:59"), to)));
        // Unbounded above, so every candidate from 2022h0 on is returned.
        assertEquals(List.of("2022h0", "2022h1"), range(algorithm, HOURLY, HALF_YEARS, Range.atLeast(time("2022-01-01 00:00:00"))));
        // Unbounded below and ending just before 2020-07-01, so all earlier candidates are
        // returned.
        assertEquals(List.of("2019h0", "2019h1", "2020h0"), range(algorithm, HOURLY, HALF_YEARS, Range.lessThan(from)));
        // A span lying wholly before the first table still routes to 2019h0 instead of to no
        // table.
        assertEquals(List.of("2019h0"), range(algorithm, HOURLY, HALF_YEARS, Range.closed(time("2018-01-01 00:00:00"), time("2019-06-30 00:00:00"))));
    }

    @Test
    void monthRoutesOneTimeToItsMonthOrBeforeTheLowPointTo2021m7() {
        MonthShardingAlgorithm algorithm = new MonthShardingAlgorithm();

        // A 2020 time lies before July 2021, so it lands in 2021m7.
        assertEquals(FLOW + "_2021m7", precise(algorithm, FLOW, "2020-01-01 00:00:00"));
        assertEquals(FLOW + "_2021m8", precise(algorithm, FLOW, "2021-08-01 00:00:00"));
        // The last second of December still belongs to 2021m12.
        assertEquals(FLOW + "_2021m12", precise(algorithm, FLOW, "2021-12-31 23:59:59"));
    }

    @Test
    void monthRoutesARangeToTheMonthsItTouches() {
        MonthShardingAlgorithm algorithm = new MonthShardingAlgorithm();
        Comparable<?> from = time("2021-09-01 00:00:00");
        Comparable<?> to = time("2021-11-01 00:00:00");

        // The closed end at November 1 00:00:00 brings in 2021m11, while closedOpen below leaves
        // it out.
        assertEquals(List.of("2021m9", "2021m10", "2021m11"), range(algorithm, FLOW, MONTHS, Range.closed(from, to)));
        assertEquals(List.of("2021m9", "2021m10"), range(algorithm, FLOW, MONTHS, Range.closedOpen(from, to)));
        // Open at 2021-08-31 23:59:59 keeps August out, and open at November 1 keeps November out.
        assertEquals(List.of("2021m9", "2021m10"), range(algorithm, FLOW, MONTHS, Range.open(time("2021-08-31 23:59:59"), to)));
        assertEquals(List.of("2021m12", "2022m1"), range(algorithm, FLOW, MONTHS, Range.atLeast(time("2021-12-01 00:00:00"))));
        // atMost mid-August covers July and August; no candidate is earlier than July.
        assertEquals(List.of("2021m7", "2021m8"), range(algorithm, FLOW, MONTHS, Range.atMost(time("2021-08-15 00:00:00"))));
        // lessThan August 1 stops at 2021m7, as that open bound excludes the first instant of
        // August.
        assertEquals(List.of("2021m7"), range(algorithm, FLOW, MONTHS, Range.lessThan(time("2021-08-01 00:00:00"))));
    }
}
