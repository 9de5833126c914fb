/*
 * Holds one operator's data (user, enterprise, locale, language, time zone, current time, caller
 * IP) and shares it per thread through the static CONTEXT ThreadLocal. now() creates the thread's
 * context if absent and fixes one timestamp in it, so later calls on that thread return the same
 * value until a non-null time is passed.
 */
package com.teldatro.pr.manager.common;

import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.support.basic.dto.UserDTO;

import java.time.LocalDateTime;
import java.util.Locale;
import java.util.TimeZone;

import lombok.Data;

@Data
public class Context {

    /**
     * 操作用户
     */
    private UserDTO user;

    /**
     * 操作者所属企业id
     */
    private Integer enterpriseId;

    /**
     * 操作者 use locale
     */
    private Locale locale;

    /**
     * 操作者 app 版本
     */
    private String appVersion;

    /**
     * 请求参数携带的语言标识
     */
    private String lang;

    /**
     * 用户的时区
     */
    private TimeZone timeZone;

    /**
     * 现在时间
     */
    private LocalDateTime now;

    /**
     * 请求接口的的ip地址
     */
    private String remoteIp;

    /**
     * An explicitly set enterpriseId wins; otherwise it falls back to the user's, or null when
     * there is no user.
     */
    public Integer getEnterpriseId() {
        if (enterpriseId != null) {
            return enterpriseId;
        }
        return user != null ? user.getEnterpriseId() : null;
    }

    public Integer getUserId() {
        return user != null ? user.getId() : null;
    }

    /**
     * Dereferences user at once, so a null user throws NullPointerException.
     */
    public Context(UserDTO user, Locale locale) {
        this.user = user;
        this.enterpriseId = user.getEnterpriseId();
        this.locale = locale;
    }

    public Context() {
    }

    public static final ThreadLocal<Context> CONTEXT = new ThreadLocal<Context>();

    public static Context getContextFromThreadLocal() {
        return CONTEXT.get();
    }

    /**
     * A non-null argument overwrites the stored time; with null, the time is computed once from
     * the context's time zone and then reused.
     */
    public static LocalDateTime now(LocalDateTime now) {
        Context ct = getContextFromThreadLocal();
        if (ct == null) {
            ct = new Context();
            CONTEXT.set(ct);
        }
        if (now != null) {
            ct.setNow(now);
        } else {
            if (ct.getNow() == null) {
                ct.setNow(LocalDateTimeUtils.now(ct.getTimeZone()));
            }
        }
        return ct.getNow();
    }

    public static LocalDateTime now() {
        return now(null);
    }
}
