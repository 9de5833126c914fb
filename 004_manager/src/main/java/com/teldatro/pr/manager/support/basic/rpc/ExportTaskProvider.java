/*
 * Saves and reads export task records through the organization service's export task client. save
 * turns an ExportTask into an ExportTaskDTO and hands it to saveOrUpdate, which converts it to the
 * client's pojo, sends it and writes the returned id back. getById performs the reverse
 * conversion. Times are converted between LocalDateTime and Date in both directions.
 */
package com.teldatro.pr.manager.support.basic.rpc;

import com.alibaba.fastjson.JSON;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.ExportTaskPojo;
import com.teldatro.organize.sdk.api.ExportTaskApi;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.export.ExportTask;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ExportTaskProvider {

    private static final Logger log = LoggerFactory.getLogger(ExportTaskProvider.class);

    @Resource
    private ExportTaskApi exportTaskApi;

    /**
     * Returns false only for a null DTO; once the remote call returns without throwing, it returns
     * true. The DTO's id is replaced by whatever id the response data holds.
     */
    public boolean saveOrUpdate(ExportTaskDTO dto) {
        if (dto == null) {
            return false;
        }
        ExportTaskPojo exportTaskPojo = new ExportTaskPojo();
        exportTaskPojo.setId(dto.getId());
        exportTaskPojo.setName(dto.getName());
        exportTaskPojo.setTaskType(dto.getTaskType());
        exportTaskPojo.setParams(dto.getParams());
        exportTaskPojo.setCreatorId(dto.getCreatorId());
        exportTaskPojo.setEnterpriseId(dto.getEnterpriseId());
        exportTaskPojo.setStatus(dto.getStatus());
        exportTaskPojo.setUrl(dto.getUrl());
        exportTaskPojo.setCreateTime(LocalDateTimeUtils.convertLDTToDate(dto.getCreateTime()));
        exportTaskPojo.setUpdateTime(LocalDateTimeUtils.convertLDTToDate(dto.getUpdateTime()));
        // Every task saved here carries module type 16.
        exportTaskPojo.setModuleType(16);
        log.info("保存导出表:{}", JSON.toJSONString(exportTaskPojo));

        BaseResult<Integer> res = exportTaskApi.saveExportTask(exportTaskPojo);
        dto.setId(res.getData());
        return true;
    }

    /**
     * Gives null when the response is missing, reports an error or has no task.
     */
    public ExportTaskDTO getById(Integer id) {
        BaseResult<ExportTaskPojo> taskRes = exportTaskApi.getTaskById(id);
        if (taskRes == null || taskRes.getIsError()) {
            return null;
        }
        ExportTaskPojo pojo = taskRes.getData();
        if (pojo == null) {
            return null;
        }
        ExportTaskDTO dto = new ExportTaskDTO();
        dto.setId(pojo.getId());
        dto.setName(pojo.getName());
        dto.setTaskType(pojo.getTaskType());
        dto.setParams(pojo.getParams());
        dto.setCreatorId(pojo.getCreatorId());
        dto.setEnterpriseId(pojo.getEnterpriseId());
        dto.setStatus(pojo.getStatus());
        dto.setUrl(pojo.getUrl());
        dto.setCreateTime(LocalDateTimeUtils.convertDateToLDT(pojo.getCreateTime()));
        dto.setUpdateTime(LocalDateTimeUtils.convertDateToLDT(pojo.getUpdateTime()));
        return dto;
    }


    /**
     * The params column holds the task context as JSON. The creator and the enterprise are read
     * from the user in the context's nested context, so the task must carry a context with a user.
     * Creation and update times are left unset on the DTO.
     */
    public boolean save(ExportTask root) {
        ExportTaskDTO dto = new ExportTaskDTO();
        dto.setId(root.getId());
        dto.setTaskType(root.getTaskType().getCode());
        dto.setParams(JSON.toJSONString(root.getContext()));
        dto.setStatus(root.getStatus().getCode());
        dto.setUrl(root.getUrl());
        dto.setName(root.getName());
        dto.setCreatorId(root.getContext().getContext().getUser().getId());
        dto.setEnterpriseId(root.getContext().getContext().getUser().getEnterpriseId());

        boolean success = saveOrUpdate(dto);
        // This must follow saveOrUpdate, which is where the DTO receives the id from the response,
        // so the task then holds that id.
        root.setId(dto.getId());
        return success;
    }
}
