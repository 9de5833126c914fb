/*
 * Holds an export task's type, request context, enterprise, file URL and timestamps, plus a
 * status. The helpers test or set the status, and done stores the URL together with DONE.
 */
package com.teldatro.pr.manager.export;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 导出任务：等候中 -> 预定 -> 完成或失败
 */
@Data
public class ExportTask {

    private Integer id;

    private String name;

    private ExportTaskTypeEnum taskType;

    private ExportTaskContext context;

    /**
     * 导出文件地址
     */
    private String url;

    private Integer enterpriseId;

    /**
     * 新任务为等候中
     */
    private ExportTaskStatusEnum status = ExportTaskStatusEnum.WAITING;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;

    public boolean isWaiting() {
        return status == ExportTaskStatusEnum.WAITING;
    }

    public void setWaiting() {
        this.status = ExportTaskStatusEnum.WAITING;
    }

    public boolean isScheduled() {
        return status == ExportTaskStatusEnum.SCHEDULED;
    }

    public void setScheduled() {
        this.status = ExportTaskStatusEnum.SCHEDULED;
    }

    /**
     * Sets the URL before the status; ExportTest stubs Excel generation with this call to mark a
     * task finished.
     */
    public void done(String url) {
        this.url = url;
        this.status = ExportTaskStatusEnum.DONE;
    }

    /**
     * Leaves any earlier URL as it was.
     */
    public void fail() {
        this.status = ExportTaskStatusEnum.FAIL;
    }
}
