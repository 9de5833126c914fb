/*
 * Checks incoming BasicQuery objects for required fields and, once they pass, adjusts their
 * working-hour end in place. Both validate methods stop at the first missing value and return
 * false without touching the query, while only a passing query reaches handleWorkingHour, which
 * changes it.
 */
package com.teldatro.pr.web.validation;

import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.api.query.WorkingHour;

public class BasicQueryValidation {

    public static boolean validateId(String id){
        // Strings made only of spaces pass, since only null and zero-length values are rejected.
        return id != null && !id.isEmpty();
    }

    public static boolean validateStartTime(String startTime){
        return startTime != null && !startTime.isEmpty();
    }
    public static boolean validateEndTime(String endTime){
        return endTime != null && !endTime.isEmpty();
    }
    public static boolean validateTimeType(Integer timeType){
        return timeType != null;
    }

    public static boolean validateStartHour(Integer startHour){
        return startHour != null;
    }
    public static boolean validateEndHour(Integer endHour){
        return endHour != null;
    }
    public static boolean validateIsOnBusinessTime(Boolean isOnBusinessTime){
        return isOnBusinessTime != null;
    }

    public static boolean validateBasicQuery(BasicQuery basicQuery) {
        if (basicQuery == null) {
            return false;
        }

        boolean isValid = validateId(basicQuery.getId())
                && validateStartTime(basicQuery.getStartTime())
                && validateEndTime(basicQuery.getEndTime());

        if (!isValid) {
            return false;
        }

        // This runs only after every check passes, so a rejected query keeps its hours, and each
        // successful call lowers the end hour again, so validating one query twice shifts it by
        // two.
        handleWorkingHour(basicQuery);
        return true;
    }

    public static boolean validateBasicQueryOfTrend(BasicQuery basicQuery) {
        if (basicQuery == null) {
            return false;
        }

        boolean isValid = validateId(basicQuery.getId())
                && validateStartTime(basicQuery.getStartTime())
                && validateEndTime(basicQuery.getEndTime())
                && validateTimeType(basicQuery.getTimeType());

        if (!isValid) {
            return false;
        }

        handleWorkingHour(basicQuery);
        return true;
    }

    // Moves the end hour back by one when both start and end hour are set
    public static void handleWorkingHour(WorkingHour workingHour){
        if(workingHour != null){
            Integer startHour = workingHour.getStartHour();
            Integer endHour = workingHour.getEndHour();
            // If either hour is null nothing changes, otherwise start 9 with end 18 becomes end
            // 17.
            if(startHour != null && endHour != null){
                endHour--;
                workingHour.setEndHour(endHour);
            }
        }
    }
}
