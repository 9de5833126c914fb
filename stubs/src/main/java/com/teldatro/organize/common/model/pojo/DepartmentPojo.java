package com.teldatro.organize.common.model.pojo;

import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: a department (store) of an enterprise (groupId).
 */
@Data
public class DepartmentPojo {

    private Integer id;

    private String name;

    private String address;

    private Integer groupId;

    private String shopId;

    private Date createTime;

    private String longitude;

    private String latitude;

    private String location;

    private Integer organizeId;

    private Double storeArea;

    private Integer salespersonNum;

    private String timeZone;
}
