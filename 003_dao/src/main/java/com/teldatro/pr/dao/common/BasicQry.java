package com.teldatro.pr.dao.common;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * Query parameters shared by the queries: departments, devices, tags, time span and time type.
 */
@Data
public class BasicQry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 部门ID
     */
    protected List<Integer> depIds;

    /**
     * 设备mac
     */
    protected List<String> macs;

    /**
     * 标签ID
     */
    protected List<Integer> tagIds;

    protected LocalDateTime startTime;

    protected LocalDateTime endTime;

    /**
     * 时间类型
     */
    protected Integer timeType;
}
