/*
 * Wraps each response in a result code, message and data; the static factories copy code and
 * message from a ResultCodeEnum, so success carries code 0 with its data and paramError carries
 * code 400 with null data.
 */
package com.teldatro.pr.api.dto;

import lombok.Data;

/**
 * The answer of every endpoint: a result code, its message and the data.
 */
@Data
public class BaseResult<T> {

    private Integer code;

    private String message;

    private T data;

    /**
     * Success without a payload: data is set to null.
     */
    public static <T> BaseResult<T> success() {
        return success(null);
    }

    public static <T> BaseResult<T> success(T data) {
        BaseResult<T> result = of(ResultCodeEnum.SUCCESS);
        result.setData(data);
        return result;
    }

    /**
     * The EndpointsTest reads this 400 from the body's code field when a query has no id.
     */
    public static <T> BaseResult<T> paramError() {
        return of(ResultCodeEnum.PARAM_ERROR);
    }

    /**
     * Sets only code and message; success adds the data afterwards.
     */
    private static <T> BaseResult<T> of(ResultCodeEnum resultCode) {
        BaseResult<T> result = new BaseResult<>();
        result.setCode(resultCode.getCode());
        result.setMessage(resultCode.getMessage());
        return result;
    }

    public enum ResultCodeEnum {

        SUCCESS(0, "success"),
        PARAM_ERROR(400, "param error"),
        /**
         * No factory in this class produces this code.
         */
        EMPTY_STORE(1001, "no store in scope");

        private final Integer code;
        private final String message;

        ResultCodeEnum(Integer code, String message) {
            this.code = code;
            this.message = message;
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
