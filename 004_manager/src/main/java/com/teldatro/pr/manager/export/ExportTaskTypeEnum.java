/*
 * Lists the export task types. Each has a display name, a numeric code, a message key for its
 * localized name and the Excel file format to produce. valueOf(int) finds a type by its code.
 */
package com.teldatro.pr.manager.export;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * 导出任务类型
 * 在这里加入导出类型
 */
public enum ExportTaskTypeEnum {

    // 主出入口客流数据明细
    PRIMARY_PORT_TRAFFIC_DETAIL(
            "主出入口客流数据明细",
            1,
            "passenger.primary.port.traffic.detail",
            FileType.xls),

    // 顾客属性报表
    CUSTOMER_GROUP_DISTRIBUTION(
            "顾客属性报表",
            2,
            "passenger.group.distribution",
            FileType.xls),

    /**
     * The lone semicolon ends the constant list, so new types can be added above it, each with a
     * trailing comma.
     */
    ;

    /**
     * 文件类型
     */
    public enum FileType {
        // "xlsx": Office Excel 2007及更高版本
        xlsx,
        // "xls": Office Excel 97-2003版本
        xls,
    }

    private final String name;
    private final int code;
    private final String i18nNameKey;
    private final FileType fileType;

    ExportTaskTypeEnum(String name, int code, String i18nNameKey, FileType fileType) {
        this.name = name;
        this.code = code;
        this.i18nNameKey = i18nNameKey;
        this.fileType = fileType;
    }

    /**
     * Scans all constants for a matching code; codes 1 and 2 map to the two defined types, and any
     * other code throws a RuntimeException whose message uses the "i18n." key form.
     */
    public static ExportTaskTypeEnum valueOf(int code) {
        Optional<ExportTaskTypeEnum> any = Arrays.stream(ExportTaskTypeEnum.values())
                .filter(e -> Objects.equals(e.code, code))
                .findAny();
        if (!any.isPresent()) {
            throw new RuntimeException("i18n.export.type.not.found");
        }

        return any.get();
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getI18nNameKey() {
        return i18nNameKey;
    }

    public FileType getFileType() {
        return fileType;
    }
}
