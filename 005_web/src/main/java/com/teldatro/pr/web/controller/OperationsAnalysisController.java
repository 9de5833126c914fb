/*
 * Creates an export task for the primary port traffic detail list after checking the query. The
 * time strings are parsed to LocalDateTime so the range can be capped at 31 days. The task is then
 * created with the query stored as JSON.
 */
package com.teldatro.pr.web.controller;

import com.alibaba.fastjson.JSON;
import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.export.ExportExcelService;
import com.teldatro.pr.manager.export.ExportTaskContext;
import com.teldatro.pr.manager.export.ExportTaskTypeEnum;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;
import com.teldatro.pr.web.validation.BasicQueryValidation;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/opAnal")
public class OperationsAnalysisController {

    @Resource
    private ExportExcelService exportExcelService;

    /**
     * 导出主客流人次监控列表
     */
    @RequestMapping("/exportPrimaryPortTrafficDetail")
    public BaseResult<ExportTaskDTO> exportPrimaryPortTrafficDetail(BasicQuery query){
        Boolean pass = BasicQueryValidation.validateBasicQuery(query);
        if(!pass){
            return BaseResult.paramError();
        }
        // Parsing happens only after validation passes, so the helper only receives strings that
        // BasicQueryValidation accepted.
        LocalDateTime startTime = LocalDateTimeUtils.convertTimeStr2LDT(query.getStartTime());
        LocalDateTime endTime = LocalDateTimeUtils.convertTimeStr2LDT(query.getEndTime());
        // 最多导出31天的数据
        if(LocalDateTimeUtils.betweenTwoTime(startTime, endTime, ChronoUnit.DAYS) > 31){
            return BaseResult.paramError();
        }
        // 创建导出任务
        Context localContext = Context.getContextFromThreadLocal();
        // The task type selects which export the service produces. The Context passed with it is
        // the one bound to the current request thread.
        ExportTaskTypeEnum exportTaskType = ExportTaskTypeEnum.PRIMARY_PORT_TRAFFIC_DETAIL;
        ExportTaskContext context = new ExportTaskContext(localContext, JSON.toJSONString(query));
        return BaseResult.success(exportExcelService.createExportTask(context, localContext, exportTaskType));
    }

}
