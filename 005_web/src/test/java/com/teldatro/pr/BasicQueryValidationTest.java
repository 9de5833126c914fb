/*
 * Checks BasicQueryValidation.validateBasicQuery: it fails when id, start time or end time is null
 * or empty and then leaves the hours alone, and on success it lowers endHour by one, but only when
 * a start hour is set.
 */
package com.teldatro.pr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.web.validation.BasicQueryValidation;

import org.junit.jupiter.api.Test;

class BasicQueryValidationTest {

    /**
     * Each query starts with hours 9 to 18, so any change to endHour shows against 18.
     */
    static BasicQuery query(String id, String startTime, String endTime) {
        BasicQuery query = new BasicQuery();
        query.setId(id);
        query.setStartTime(startTime);
        query.setEndTime(endTime);
        query.setStartHour(9);
        query.setEndHour(18);
        return query;
    }

    @Test
    void eachMissingFieldFailsAndLeavesTheHoursAlone() {
        // The times "s" and "e" are not real times and still pass, so validation checks presence
        // without parsing them.
        for (BasicQuery query : new BasicQuery[]{query(null, "s", "e"), query("", "s", "e"), query("S_1", null, "e"), query("S_1", "s", "")}) {
            assertFalse(BasicQueryValidation.validateBasicQuery(query));
            // A failed check leaves endHour at 18.
            assertEquals(18, query.getEndHour());
        }
    }

    @Test
    void aValidQueryHasItsEndHourLoweredByOneOnlyWithAStartHour() {
        BasicQuery query = query("S_1", "s", "e");
        assertTrue(BasicQueryValidation.validateBasicQuery(query));
        assertEquals(17, query.getEndHour());

        query.setStartHour(null);
        // With startHour null a second pass keeps 17, so the decrement needs a start hour.
        assertTrue(BasicQueryValidation.validateBasicQuery(query));
        assertEquals(17, query.getEndHour());
    }
}
