package com.teldatro.module.shared.jdk21;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Plain stand-in for the sign-in module: the request a session is looked up for.
 */
public record JakartaServletRequest(HttpServletRequest request) {
}
