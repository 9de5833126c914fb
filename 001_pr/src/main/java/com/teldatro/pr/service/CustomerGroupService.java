/*
 * Contract for the group overview: one call returns the age-group and gender distribution for a
 * query, the other builds dynamic export data for an export query.
 */
package com.teldatro.pr.service;

import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.manager.export.dataobj.DynamicExportDataBo;
import com.teldatro.pr.query.CustomerGroupExportQuery;
import com.teldatro.pr.vo.GroupDistributionVo;

/**
 * @desc 集团概览
 */
public interface CustomerGroupService {

    GroupDistributionVo getPersonalizationAgeGroupAndGenderDistribution(BasicQuery query);

    /**
     * description: 导出集团普通客流数据
     */
    DynamicExportDataBo exportFlowGroupDistribution(CustomerGroupExportQuery query);
}
