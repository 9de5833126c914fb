package com.teldatro.module.shared.spring.rbac;

import com.teldatro.module.shared.Session;
import com.teldatro.module.shared.jdk21.JakartaServletRequest;

import java.util.List;

/**
 * Plain stand-in for the sign-in module: answers the session that the request's "token" header
 * names among the sessions of the stub data file, or null.
 */
public class SessionClient {

    private final List<Session> sessions;

    public SessionClient(List<Session> sessions) {
        this.sessions = sessions;
    }

    public Session session(JakartaServletRequest request) {
        String token = request.request().getHeader("token");
        return sessions.stream().filter(s -> s.getToken().equals(token)).findFirst().orElse(null);
    }
}
