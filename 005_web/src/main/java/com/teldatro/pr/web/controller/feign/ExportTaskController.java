/*
 * Lets a caller retry an export task by id. Its /feign/ prefix is excluded from the authentication
 * interceptor in WebMvcConfig.
 */
package com.teldatro.pr.web.controller.feign;

import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.manager.export.ExportExcelService;

import jakarta.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/feign/exportTask")
public class ExportTaskController {

    @Resource
    private ExportExcelService exportExcelService;

    @RequestMapping("/retryExportTask")
    public BaseResult retryExportTask(Integer taskId){
        if(taskId == null){
            return BaseResult.paramError();
        }
        exportExcelService.retryExportTask(taskId);
        // Success is returned once retryExportTask completes without throwing. A null id is
        // refused before that point.
        return BaseResult.success();
    }

}
