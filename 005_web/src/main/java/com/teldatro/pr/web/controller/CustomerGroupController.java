/*
 * Serves customer-group age and gender distribution, either directly or by creating an Excel
 * export task. Both endpoints first run BasicQueryValidation and return a parameter error if it
 * fails. The export path also requires at least one of age or gender to be requested. It then
 * stores the query as JSON in the task context.
 */
package com.teldatro.pr.web.controller;

import com.alibaba.fastjson.JSON;
import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.export.ExportExcelService;
import com.teldatro.pr.manager.export.ExportTaskContext;
import com.teldatro.pr.manager.export.ExportTaskTypeEnum;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;
import com.teldatro.pr.query.CustomerGroupExportQuery;
import com.teldatro.pr.service.CustomerGroupService;
import com.teldatro.pr.vo.GroupDistributionVo;
import com.teldatro.pr.web.validation.BasicQueryValidation;

import jakarta.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/customerGroup")
public class CustomerGroupController {

    @Resource
    private CustomerGroupService customerGroupService;
    @Resource
    private ExportExcelService exportExcelService;

    /**
     * 查询客流组个性化数据,性别和年龄分布
     */
    @RequestMapping("/getPersonalizationAgeGroupAndGenderDistribution")
    public BaseResult<GroupDistributionVo> getPersonalizationAgeGroupAndGenderDistribution(BasicQuery query){
        // A false result stops the request before any service call is made.
        Boolean pass = BasicQueryValidation.validateBasicQuery(query);
        if(!pass){
            return BaseResult.paramError();
        }
        GroupDistributionVo res = customerGroupService.getPersonalizationAgeGroupAndGenderDistribution(query);
        return BaseResult.success(res);
    }

    /**
     * 客流组年龄,性别画像数据导出
     */
    @RequestMapping("/exportFlowGroupDistribution")
    public BaseResult<ExportTaskDTO> exportFlowGroupDistribution(CustomerGroupExportQuery query){
        Boolean pass = BasicQueryValidation.validateBasicQuery(query);
        if(!pass){
            return BaseResult.paramError();
        }
        Boolean needAge = query.getNeedAge();
        Boolean needGender = query.getNeedGender();
        // Both flags must be present and at least one must be true. For example, needAge=true with
        // needGender=false passes. needAge=false with needGender=null is rejected, and so is both
        // false.
        if(needAge == null || needGender == null || (!needAge && !needGender)){
            return BaseResult.paramError();
        }
        // 创建导出任务
        Context localContext = Context.getContextFromThreadLocal();
        ExportTaskTypeEnum exportTaskType = ExportTaskTypeEnum.CUSTOMER_GROUP_DISTRIBUTION;
        // The query is serialized to JSON so the export task can carry it, together with the
        // calling thread's Context, to whatever later builds the file.
        ExportTaskContext context = new ExportTaskContext(localContext, JSON.toJSONString(query));
        return BaseResult.success(exportExcelService.createExportTask(context, localContext, exportTaskType));
    }

}
