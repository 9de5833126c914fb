/*
 * Flat record of an export task: type and status as integer codes, context as JSON in params, plus
 * creator, enterprise and file URL.
 */
package com.teldatro.pr.manager.support.basic.dto;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 导出任务
 */
@Data
public class ExportTaskDTO {

	private Integer id;

	private String name;

	private Integer taskType;

	/**
	 * 任务上下文 JSON
	 */
	private String params;

	private Integer creatorId;

	private Integer enterpriseId;

	private Integer status;

	/**
	 * 导出文件地址
	 */
	private String url;

	private LocalDateTime createTime;

	private LocalDateTime updateTime;
}
