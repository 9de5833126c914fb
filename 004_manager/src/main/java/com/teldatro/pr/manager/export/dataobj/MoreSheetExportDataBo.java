package com.teldatro.pr.manager.export.dataobj;

import lombok.Data;

import java.util.List;

/**
 * 多 sheet 导出：每项数据（List 或 DynamicExportDataBo）一个 sheet，名称按位置对应
 */
@Data
public class MoreSheetExportDataBo {

    List<Object> data;

    List<String> sheetName;
}
