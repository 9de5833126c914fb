package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepartmentAndOrganizeAndUserMo;
import com.teldatro.organize.common.model.mo.UsersAndOrgsMo;

import java.util.List;

/**
 * Stand-in for the organization service SDK: the departments of organizations that a user may see.
 */
public interface UserDepartmentApi {

    BaseResult<List<DepartmentAndOrganizeAndUserMo>> getUserAndDepByUserAndOrgId(UsersAndOrgsMo mo);
}
