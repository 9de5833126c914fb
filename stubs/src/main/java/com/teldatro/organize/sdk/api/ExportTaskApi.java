package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.ExportTaskPojo;

/**
 * Stand-in for the organization service SDK: export tasks.
 */
public interface ExportTaskApi {

    /**
     * Saves the task, giving a new one the next id, and answers its id.
     */
    BaseResult<Integer> saveExportTask(ExportTaskPojo pojo);

    BaseResult<ExportTaskPojo> getTaskById(Integer id);
}
