package com.teldatro.organize.common.model.pojo;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: store tags asked for by a user of an enterprise (groupId).
 */
@Data
public class DepAndTagsPojo {

    private Integer groupId;

    private Integer userId;

    private List<Integer> tagIds;

    private Boolean showChildTag;

    private Boolean showTagName;

    private Boolean showNullTag;
}
