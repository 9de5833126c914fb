package com.teldatro.organize.common.model.mo;


import lombok.Data;

/**
 * Stand-in for the organization service SDK: a store tag and one of its departments (depId null for a tag without any).
 */
@Data
public class DepIdAndTagMo {

    private Integer depId;

    private String depName;

    private Integer tagId;

    private String tagName;

    private Integer parentId;

    private Integer sort;
}
