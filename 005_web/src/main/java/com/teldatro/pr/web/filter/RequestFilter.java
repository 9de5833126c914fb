/*
 * Runs before every other filter to set up per-request state. It resets the thread's Context and
 * logging MDC and assigns a fresh trace id. When SessionClient resolves a session, it builds a
 * Context from the user and client info and stores it in the thread-local CONTEXT. After the rest
 * of the chain finishes, it logs the URI, elapsed time, client IP and platform.
 */
package com.teldatro.pr.web.filter;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.teldatro.module.shared.Session;
import com.teldatro.module.shared.jdk21.JakartaServletRequest;
import com.teldatro.module.shared.spring.rbac.SessionClient;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.common.util.HttpUtils;
import com.teldatro.pr.manager.support.basic.dto.UserDTO;

import jakarta.annotation.Resource;
import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 系统入口过滤器
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class RequestFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(RequestFilter.class);

    @Resource
    private SessionClient sessionClient;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // 清除线程中残留的上下文
        Context.CONTEXT.remove();
        MDC.clear();
        // 生成链路id
        MDC.put("TRACE_ID", IdWorker.get32UUID());
        long startTime = System.currentTimeMillis();
        HttpServletRequest req = (HttpServletRequest) request;
        Session session = sessionClient.session(new JakartaServletRequest(req));
        // Without a session, no Context is set and UID and EID stay out of the MDC. The request
        // still continues down the chain.
        if(session != null){
            Context ctx = new Context();
            ctx.setUser(session2user(session));
            ctx.setLocale(session.clientInfo().getLocale());
            ctx.setAppVersion(session.clientInfo().getVersion());
            ctx.setLang(session.clientInfo().getLang());
            ctx.setTimeZone(session.clientInfo().getTimeZone());
            ctx.setRemoteIp(session.clientInfo().getRemoteIp());
            Context.CONTEXT.set(ctx);
            MDC.put("UID", String.valueOf(ctx.getUserId()));
            MDC.put("EID", String.valueOf(ctx.getEnterpriseId()));
        }
        // If the chain throws, the summary log line below is skipped.
        chain.doFilter(request, response);
        String platform = HttpUtils.getPlatform(req);
        // Elapsed time is measured in milliseconds around the whole chain. The IP comes from the
        // session's client info when a session exists; otherwise HttpUtils derives it from the
        // request.
        log.info("request pattern url:{},time:{},ip:{},platform:{}",
                req.getRequestURI(),
                System.currentTimeMillis() - startTime,
                Optional.ofNullable(session).map(s -> s.clientInfo().getRemoteIp()).orElse(HttpUtils.getIpAddr(req)),
                platform);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    private UserDTO session2user(Session session){
        UserDTO user = new UserDTO();
        user.setId(session.getUserId());
        user.setUserName(session.getUserName());
        // The session's group id is stored as the user's enterprise id.
        user.setEnterpriseId(session.getGroupId());
        return user;
    }
}
