/*
 * Splits an enterprise's AgeConfig rows into two disjoint sets using the age type marker -1: rows
 * with any other age type, and rows whose age type is exactly -1.
 */
package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.entity.AgeConfig;
import com.teldatro.pr.dao.mapper.AgeConfigMapper;
import com.teldatro.pr.dao.repository.AgeConfigRepository;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 年龄配置表 服务实现类
 * </p>
 *
 */
@Service("ageConfigRepository")
public class AgeConfigRepositoryImpl extends ServiceImpl<AgeConfigMapper, AgeConfig> implements AgeConfigRepository {

	@Override
	public List<AgeConfig> getAgeGroupCommonConfig(Integer enterpriseId) {
		// Rows of the given enterprise whose age type is not -1. In SQL a null age type fails both
		// this inequality and the equality below, so such rows appear in neither list.
		return this.lambdaQuery()
				.eq(AgeConfig::getEnterpriseId, enterpriseId)
				.ne(AgeConfig::getAgeType, -1)
				.list();
	}

	@Override
	public List<AgeConfig> getAgeGroupPersonalizationConfig(Integer enterpriseId) {
		// The counterpart of the query above for the same enterprise: only rows whose age type
		// equals -1.
		return this.lambdaQuery()
				.eq(AgeConfig::getEnterpriseId, enterpriseId)
				.eq(AgeConfig::getAgeType, -1)
				.list();
	}
}
