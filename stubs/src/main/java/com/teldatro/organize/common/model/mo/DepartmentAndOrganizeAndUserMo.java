package com.teldatro.organize.common.model.mo;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: an organization and its departments.
 */
@Data
public class DepartmentAndOrganizeAndUserMo {

    private Integer organizeId;

    private String organizeName;

    private List<SimpleDepartmentMo> departmentMoList;
}
