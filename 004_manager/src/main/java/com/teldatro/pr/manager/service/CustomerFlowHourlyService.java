package com.teldatro.pr.manager.service;

public interface CustomerFlowHourlyService {

    /**
     * Counts rows between two time strings passed through unparsed.
     */
    Long countByTime(String starTime,String endTime);
}
