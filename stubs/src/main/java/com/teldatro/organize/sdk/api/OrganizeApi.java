package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.OrganizePojo;

/**
 * Stand-in for the organization service SDK: organizations.
 */
public interface OrganizeApi {

    BaseResult<OrganizePojo> getOrganizeById(Integer id);
}
