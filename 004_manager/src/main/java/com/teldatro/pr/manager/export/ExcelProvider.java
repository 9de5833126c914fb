/*
 * Marks a method, readable through reflection at runtime, with the export task types whose Excel
 * data it supplies.
 */
package com.teldatro.pr.manager.export;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel数据提供者
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExcelProvider {
    public ExportTaskTypeEnum[] value();
}
