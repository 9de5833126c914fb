/*
 * Declares the export operations: create a task from a context and export type, generate the
 * task's Excel file, and retry a task by its id.
 */
package com.teldatro.pr.manager.export;

import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;

public interface ExportExcelService {

    void generateExcel4ExportTask(ExportTask exportTask);

    ExportTaskDTO createExportTask(ExportTaskContext context, Context localContext, ExportTaskTypeEnum exportTaskType);

    void retryExportTask(Integer taskId);
}
