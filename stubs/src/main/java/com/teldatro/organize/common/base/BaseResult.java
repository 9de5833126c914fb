package com.teldatro.organize.common.base;

import lombok.Data;

/**
 * Stand-in for the organization service SDK: the answer of each call.
 */
@Data
public class BaseResult<T> {

    private Boolean isError = false;

    private T data;

    public static <T> BaseResult<T> success(T data) {
        BaseResult<T> result = new BaseResult<>();
        result.setData(data);
        return result;
    }
}
