/*
 * Fetches device status records from the device cloud client, by one id or by a list of ids, and
 * maps them to DeviceDTO. Both lookups log their argument and the JSON of the response. They turn
 * a null argument, an error response, missing data or any thrown exception into null or an empty
 * list, so callers see no failure from them.
 */
package com.teldatro.pr.manager.support.basic.rpc;

import com.alibaba.fastjson.JSON;
import com.teldatro.device.cloud.api.DeviceStatusApi;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.common.response.BaseResult;
import com.teldatro.pr.manager.support.basic.dto.DeviceDTO;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeviceProvider {

    private static final Logger log = LoggerFactory.getLogger(DeviceProvider.class);

    @Resource
    private DeviceStatusApi deviceStatusApi;

    /**
     * Returns null rather than throwing on every failure path, so a null result covers both an
     * unknown id and a failed call.
     */
    public DeviceDTO getById(Integer id) {
        log.info("getDeviceStatusById param:{}", id);
        if (id == null) {
            return null;
        }
        try {
            BaseResult<DeviceStatusMo> baseResult = deviceStatusApi.findById(id);
            log.info("getDeviceStatusById result:{}", JSON.toJSONString(baseResult));
            if (Objects.isNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
                return null;
            }
            DeviceStatusMo data = baseResult.getData();
            return mo2Domain(data);
        } catch (Exception e) {
            log.error("getDeviceStatusById fail", e);
        }
        return null;
    }

    /**
     * The returned lists are unmodifiable, and an element the response gives as null maps to a
     * null entry through mo2Domain.
     */
    public List<DeviceDTO> listByIds(List<Integer> ids) {
        log.info("listDeviceStatusByIds param:{}", ids);
        if (ids == null || ids.isEmpty()) {
            return List.of();
        }
        try {
            BaseResult<List<DeviceStatusMo>> baseResult = deviceStatusApi.findByIds(ids);
            log.info("listDeviceStatusByIds result:{}", JSON.toJSONString(baseResult));
            if (Objects.isNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
                return List.of();
            }

            List<DeviceStatusMo> data = baseResult.getData();
            return data.stream().map(this::mo2Domain).toList();
        } catch (Exception e) {
            log.error("listDeviceStatusByIds fail", e);
        }
        return List.of();
    }

    /**
     * Renames fields while copying: deviceName becomes name and groupId becomes enterpriseId,
     * while the rest keep their names.
     */
    private DeviceDTO mo2Domain(DeviceStatusMo mo) {
        if (mo == null) {
            return null;
        }
        DeviceDTO dto = new DeviceDTO();
        dto.setId(mo.getId());
        dto.setName(mo.getDeviceName());
        dto.setMac(mo.getMac());
        dto.setDepId(mo.getDepId());
        dto.setEnterpriseId(mo.getGroupId());
        dto.setDType(mo.getDType());
        dto.setDeviceType(mo.getDeviceType());
        return dto;
    }
}
