package com.teldatro.module.shared;

import java.util.Locale;
import java.util.TimeZone;

import lombok.Data;

/**
 * Plain stand-in for the sign-in module: a signed-in user's session, named by its token.
 */
@Data
public class Session {

    private String token;

    private Integer userId;

    private String userName;

    /**
     * 企业id
     */
    private Integer groupId;

    private ClientInfo clientInfo;

    public ClientInfo clientInfo() {
        return clientInfo;
    }

    @Data
    public static class ClientInfo {

        private Locale locale;

        private String version;

        private String lang;

        private TimeZone timeZone;

        private String remoteIp;
    }
}
