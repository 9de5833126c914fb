package com.teldatro.pr.api.query;

import lombok.Data;

/**
 * The scope and time span of a query. Times are strings "yyyy-MM-dd HH:mm:ss".
 */
@Data
public class BasicQuery implements WorkingHour {

    /**
     * 范围id，如 O_1、S_1、ST_1、T_1、F_1_1、UASs，或以逗号分隔的多个
     */
    private String id;

    private String startTime;

    private String endTime;

    private Integer timeType;

    private Integer startHour;

    private Integer endHour;

    private Boolean isOnBusinessTime;
}
