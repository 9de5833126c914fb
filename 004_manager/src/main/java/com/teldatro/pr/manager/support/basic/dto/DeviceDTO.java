/*
 * A device's id, name, MAC address, department, enterprise and two type codes.
 */
package com.teldatro.pr.manager.support.basic.dto;

import lombok.Data;

/**
 * 设备
 */
@Data
public class DeviceDTO {

	private Integer id;

	private String name;

	private String mac;

	private Integer depId;

	private Integer enterpriseId;

	private Integer dType;

	private Integer deviceType;
}
