package com.teldatro.organize.common.model.pojo;

import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: an export task.
 */
@Data
public class ExportTaskPojo {

    private Integer id;

    private String name;

    private Integer taskType;

    private String params;

    private Integer creatorId;

    private Integer enterpriseId;

    private Integer status;

    private String url;

    private Date createTime;

    private Date updateTime;

    private Integer moduleType;
}
