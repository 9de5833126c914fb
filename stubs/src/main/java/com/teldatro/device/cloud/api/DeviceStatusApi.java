package com.teldatro.device.cloud.api;

import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.common.response.BaseResult;

import java.util.List;

/**
 * Stand-in for the device service SDK: devices.
 */
public interface DeviceStatusApi {

    BaseResult<DeviceStatusMo> findById(Integer id);

    BaseResult<List<DeviceStatusMo>> findByIds(List<Integer> ids);
}
