/*
 * Turns away a request when the thread-local Context is absent or has no user, answering 401 and
 * stopping the handler chain; any other request passes through.
 */
package com.teldatro.pr.web.interceptor;

import com.teldatro.pr.manager.common.Context;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 登录校验：RequestFilter 没有从会话填入上下文的请求返回 401
 */
public class AuthenticationInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        Context context = Context.getContextFromThreadLocal();
        if (context == null || context.getUser() == null) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            // Returning false ends the request here; EndpointsTest expects this 401 for a request
            // sent without a token.
            return false;
        }
        return true;
    }
}
