/*
 * A user's id, user name and enterprise id.
 */
package com.teldatro.pr.manager.support.basic.dto;

import lombok.Data;

/**
 * 用户
 */
@Data
public class UserDTO {

	private Integer id;

	private String userName;

	/**
	 * 所属企业id
	 */
	private Integer enterpriseId;
}
