/*
 * A store department's id, name, enterprise and organization, shop number, address, coordinates
 * held as strings, location, floor area, staff count and time zone name, serializable.
 */
package com.teldatro.pr.manager.support.basic.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 部门（门店）
 */
@Data
public class DepartmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String name;

	private String address;

	private Integer enterpriseId;

	/**
	 * 门店编号
	 */
	private String shopId;

	private LocalDateTime createTime;

	private String longitude;

	private String latitude;

	private String location;

	private Integer organizeId;

	/**
	 * 门店面积
	 */
	private Double storeArea;

	/**
	 * 店员人数
	 */
	private Integer salespersonNum;

	private String timeZone;
}
