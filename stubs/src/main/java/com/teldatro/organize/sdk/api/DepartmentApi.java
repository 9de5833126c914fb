package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.List;

/**
 * Stand-in for the organization service SDK: departments.
 */
public interface DepartmentApi {

    BaseResult<DepartmentPojo> getDepartmentById(Integer id);

    BaseResult<List<DepartmentPojo>> getDepartmentByIds(List<Integer> ids);

    BaseResult<List<DepartmentPojo>> getDepListByEnterpriseId(Integer enterpriseId);

    BaseResult<List<Integer>> getDepIdsByEnterpriseId(Integer enterpriseId);
}
