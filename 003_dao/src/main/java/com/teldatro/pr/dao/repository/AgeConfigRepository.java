/*
 * Service contract for AgeConfig rows that adds two enterprise-scoped lookups to the inherited
 * IService CRUD methods.
 */
package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.entity.AgeConfig;

import java.util.List;

/**
 * <p>
 * 年龄配置表 服务类
 * </p>
 *
 */
public interface AgeConfigRepository extends IService<AgeConfig> {
	List<AgeConfig> getAgeGroupCommonConfig(Integer enterpriseId);
	List<AgeConfig> getAgeGroupPersonalizationConfig(Integer enterpriseId);
}
