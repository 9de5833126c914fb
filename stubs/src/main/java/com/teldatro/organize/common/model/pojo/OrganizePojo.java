package com.teldatro.organize.common.model.pojo;


import lombok.Data;

/**
 * Stand-in for the organization service SDK: an organization of an enterprise (groupId).
 */
@Data
public class OrganizePojo {

    private Integer id;

    private String name;

    private String orgCode;

    private Integer level;

    private Integer pid;

    private Integer groupId;

    private Integer orderer;

    private Integer otype;
}
