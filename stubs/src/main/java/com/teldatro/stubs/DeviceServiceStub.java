package com.teldatro.stubs;

import com.teldatro.device.cloud.api.DeviceStatusApi;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.common.response.BaseResult;

import java.util.List;

/**
 * Stand-in for the device service: answers the SDK's calls from the stub data file.
 */
public class DeviceServiceStub implements DeviceStatusApi {

    private final StubData data;

    public DeviceServiceStub(StubData data) {
        this.data = data;
    }

    @Override
    public BaseResult<DeviceStatusMo> findById(Integer id) {
        // An unknown id still gives a success result, with null data; every lookup scans the whole
        // device list.
        return BaseResult.success(data.getDevices().stream().filter(d -> d.getId().equals(id)).findFirst().orElse(null));
    }

    @Override
    public BaseResult<List<DeviceStatusMo>> findByIds(List<Integer> ids) {
        return BaseResult.success(data.getDevices().stream().filter(d -> ids.contains(d.getId())).toList());
    }
}
