/*
 * Maps export task states to the codes 0 to 3 and back.
 */
package com.teldatro.pr.manager.export;

import java.util.Arrays;

/**
 * 导出任务状态
 */
public enum ExportTaskStatusEnum {

    // 等候中
    WAITING(0),
    // 预定
    SCHEDULED(1),
    // 完成
    DONE(2),
    // 失败
    FAIL(3);

    private final int code;

    ExportTaskStatusEnum(int code) {
        this.code = code;
    }

    /**
     * An overload of Enum.valueOf(String) that looks up by code; an unknown code such as 7 throws
     * a RuntimeException whose message is an i18n key.
     */
    public static ExportTaskStatusEnum valueOf(int code) {
        return Arrays.stream(values())
                .filter(e -> e.code == code)
                .findAny()
                .orElseThrow(() -> new RuntimeException("i18n.export.status.not.found"));
    }

    public int getCode() {
        return code;
    }
}
