package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdAndTagMo;
import com.teldatro.organize.common.model.pojo.DepAndTagsPojo;

import java.util.List;

/**
 * Stand-in for the organization service SDK: store tags and their departments.
 */
public interface DepartmentTagApi {

    BaseResult<List<DepIdAndTagMo>> getUsersTagByTags(DepAndTagsPojo pojo);
}
