package com.teldatro.organize.common.model.mo;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: organizations ("O_n") asked for by a user of an enterprise (groupId).
 */
@Data
public class UsersAndOrgsMo {

    private Integer groupId;

    private Integer userId;

    private List<String> organizeIds;

    private Boolean showUsers;
}
