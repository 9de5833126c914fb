package com.teldatro.device.cloud.common.model.mo;


import lombok.Data;

/**
 * Stand-in for the device service SDK: a device of a department and enterprise (groupId).
 */
@Data
public class DeviceStatusMo {

    private Integer id;

    private String deviceName;

    private String mac;

    private Integer depId;

    private Integer groupId;

    private Integer dType;

    private Integer deviceType;
}
