/*
 * Bundles the requesting Context with the query parameters kept as a JSON string, the two inputs
 * an export task carries.
 */
package com.teldatro.pr.manager.export;

import com.teldatro.pr.manager.common.Context;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 导出任务上下文：发起请求的上下文和 JSON 格式的查询参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExportTaskContext {

    private Context context;

    private String params;
}
