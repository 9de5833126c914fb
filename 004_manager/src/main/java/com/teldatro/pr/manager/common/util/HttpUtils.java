/*
 * Reads two facts about a request from its headers, the calling platform and the client IP, each
 * with a fallback when the header is blank.
 */
package com.teldatro.pr.manager.common.util;

import jakarta.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class HttpUtils {

    /**
     * 请求来源平台：请求头 platform，没有则取 User-Agent
     */
    public static String getPlatform(HttpServletRequest request) {
        String platform = request.getHeader("platform");
        // A blank or spaces-only platform header falls back to User-Agent, which is null when that
        // header is absent too.
        return StringUtils.isNotBlank(platform) ? platform : request.getHeader("User-Agent");
    }

    /**
     * 客户端 ip：经代理时取 X-Forwarded-For 的第一个，否则连接的地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(ip)) {
            return ip.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }
}
