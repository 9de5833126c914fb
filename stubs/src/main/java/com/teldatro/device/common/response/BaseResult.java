package com.teldatro.device.common.response;

import lombok.Data;

/**
 * Stand-in for the device service SDK: the answer of each call.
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
