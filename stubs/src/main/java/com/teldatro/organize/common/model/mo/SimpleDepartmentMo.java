package com.teldatro.organize.common.model.mo;


import lombok.Data;

/**
 * Stand-in for the organization service SDK: a department by id.
 */
@Data
public class SimpleDepartmentMo {

    private Integer id;
}
