package com.teldatro.pr.manager.service;

public interface CustomerFlowHourlyService {

    /**
     * Counts rows between two time strings, which are parsed to date-times first.
     */
    Long countByTime(String startTime,String endTime);
}
