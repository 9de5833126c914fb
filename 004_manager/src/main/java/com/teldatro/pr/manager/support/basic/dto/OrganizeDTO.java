/*
 * An organization with its id, name, code, level, pid, enterprise, sequence and type.
 */
package com.teldatro.pr.manager.support.basic.dto;

import lombok.Data;

/**
 * 组织
 */
@Data
public class OrganizeDTO {

	private Integer id;

	private String name;

	private String orgCode;

	private Integer level;

	private Integer pid;

	private Integer enterpriseId;

	private Integer sequence;

	private Integer type;
}
