/*
 * Ties a subject id string to its name and department ids; setters return this for chaining.
 */
package com.teldatro.pr.manager.support.basic.dto;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 主体（如组织 O_1）及其下的部门
 */
@Data
@Accessors(chain = true)
public class SubjectDepartmentDTO {

	private String id;

	private String name;

	private List<Integer> depIds;
}
