/*
 * Converts a stored ExportTaskDTO into the ExportTask domain object. Plain fields are copied, task
 * type and status are turned into enums, and the JSON params text becomes the task context.
 */
package com.teldatro.pr.manager.export;

import com.alibaba.fastjson.JSON;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;

public class ExportTaskConverter {

    public static ExportTask dto2Domain(ExportTaskDTO dto) {
        ExportTask exportTask = new ExportTask();
        exportTask.setId(dto.getId());
        exportTask.setName(dto.getName());
        exportTask.setTaskType(ExportTaskTypeEnum.valueOf(dto.getTaskType()));
        // Parsed with fastjson, so the context's fields must match the keys stored in params.
        exportTask.setContext(JSON.parseObject(dto.getParams(), ExportTaskContext.class));
        exportTask.setUrl(dto.getUrl());
        exportTask.setEnterpriseId(dto.getEnterpriseId());
        exportTask.setStatus(ExportTaskStatusEnum.valueOf(dto.getStatus()));
        exportTask.setCreateTime(dto.getCreateTime());
        exportTask.setUpdateTime(dto.getUpdateTime());
        return exportTask;
    }
}
