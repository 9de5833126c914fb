/*
 * Converts between LocalDateTime, Date and "yyyy-MM-dd HH:mm:ss" strings, and reads the current
 * time in a given zone. Date conversions in both directions use the JVM's default zone. getLDT
 * picks the conversion by the runtime type of its argument, so a sharding value given as a
 * LocalDateTime, a Date or a string all reach the same LocalDateTime.
 */
package com.teldatro.pr.manager.common.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * LocalDateTime 工具类
 */
public class LocalDateTimeUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 指定时区的当前时间；时区为空则用系统时区
     */
    public static LocalDateTime now(TimeZone timeZone) {
        // A null zone falls back to the JVM default zone.
        return LocalDateTime.now(timeZone == null ? ZoneId.systemDefault() : timeZone.toZoneId());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 LocalDateTime；空串返回 null
     */
    public static LocalDateTime convertTimeStr2LDT(String timeStr) {
        if (StringUtils.isBlank(timeStr)) {
            return null;
        }
        // The text must match the pattern fully; "2026-12-01" without a time throws
        // DateTimeParseException.
        return LocalDateTime.parse(timeStr, DateTimeFormatter.ofPattern(DATE_TIME_PATTERN));
    }

    public static LocalDateTime convertDateToLDT(Date date) {
        // Null in, null out; the instant is read as wall time in the system default zone.
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    public static Date convertLDTToDate(LocalDateTime time) {
        // Null in, null out; the wall time is placed in the system default zone before conversion.
        return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 分片值转 LocalDateTime：LocalDateTime、Date（含 Timestamp）或 "yyyy-MM-dd HH:mm:ss" 字符串
     */
    public static LocalDateTime getLDT(Comparable<?> value) {
        if (value instanceof LocalDateTime time) {
            return time;
        }
        if (value instanceof Date date) {
            return convertDateToLDT(date);
        }
        // Any other type goes through its string form; a null value becomes the text "null", which
        // is not blank and so throws on parsing.
        return convertTimeStr2LDT(String.valueOf(value));
    }

    public static String formatTime(LocalDateTime time, String pattern) {
        // A null time throws NullPointerException, unlike the null-tolerant converters above.
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static String formatDateTime(LocalDateTime time) {
        return formatTime(time, DATE_TIME_PATTERN);
    }

    /**
     * 两个时间之间相差的单位数
     */
    public static long betweenTwoTime(LocalDateTime startTime, LocalDateTime endTime, ChronoUnit unit) {
        // The result is negative when endTime precedes startTime, and partial units are dropped:
        // 90 minutes in HOURS gives 1.
        return unit.between(startTime, endTime);
    }
}
