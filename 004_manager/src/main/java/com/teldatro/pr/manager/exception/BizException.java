/*
 * An unchecked exception that carries a result code next to its message, read back with getCode.
 */
package com.teldatro.pr.manager.exception;

/**
 * 业务异常，带结果码
 */
public class BizException extends RuntimeException {

    private final Integer code;

    public BizException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
