package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.List;

/**
 * Stand-in for the organization service SDK: the departments a user may see.
 */
public interface UserDepPrivilegeApi {

    BaseResult<List<DepartmentPojo>> getPrivilegeDepBeanByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag);

    BaseResult<List<Integer>> getPrivilegeDepIdByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag);
}
