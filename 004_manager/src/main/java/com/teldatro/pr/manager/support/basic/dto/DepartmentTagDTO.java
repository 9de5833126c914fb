/*
 * Carries one department tag together with the departments assigned to it; the explicit setters
 * return the instance so calls can be chained, while Lombok supplies the getters, equals, hashCode
 * and toString.
 */
package com.teldatro.pr.manager.support.basic.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 部门标签
 */
@Data
public class DepartmentTagDTO implements Serializable {

	private static final long serialVersionUID = 6472877170620891183L;

	/**
	 * 标签id
	 */
	private Integer tagId;
	/**
	 * 标签名称
	 */
	private String tagName;
	/**
	 * 标签类型
	 */
	private Integer tagType;
	/**
	 * 标签父ID
	 */
	private Integer parentId;
	/**
	 * 标签排序
	 */
	private Integer sort;
	/**
	 * 部门列表
	 */
	private List<DepartmentDTO> departmentList;


	public DepartmentTagDTO setTagId(Integer tagId) {
		this.tagId = tagId;
		return this;
	}

	public DepartmentTagDTO setTagName(String tagName) {
		this.tagName = tagName;
		return this;
	}

	public DepartmentTagDTO setTagType(Integer tagType) {
		this.tagType = tagType;
		return this;
	}

	public DepartmentTagDTO setParentId(Integer parentId) {
		this.parentId = parentId;
		return this;
	}

	public DepartmentTagDTO setSort(Integer sort) {
		this.sort = sort;
		return this;
	}

	public DepartmentTagDTO setDepartmentList(List<DepartmentDTO> departmentList) {
		this.departmentList = departmentList;
		return this;
	}
}
