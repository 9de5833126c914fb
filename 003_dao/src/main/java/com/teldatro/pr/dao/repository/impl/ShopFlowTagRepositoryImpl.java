/*
 * Finds a set of departments' tags that are primary ports, have tag type 0 and are not deleted. It
 * returns either the rows themselves or just their ids.
 */
package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.entity.ShopFlowTag;
import com.teldatro.pr.dao.mapper.ShopFlowTagMapper;
import com.teldatro.pr.dao.repository.ShopFlowTagRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺热力图标签 服务实现类
 * </p>
 *
 */
@Service("shopFlowTagRepository")
public class ShopFlowTagRepositoryImpl extends ServiceImpl<ShopFlowTagMapper, ShopFlowTag> implements ShopFlowTagRepository {

	@Override
	public List<Integer> getPrimaryTagIds(List<Integer> depIds) {
		// Reuses getPrimaryTags so both methods apply the same filters. Ids keep the order of the
		// query result, and a null or empty input gives an empty list.
		return getPrimaryTags(depIds).stream().map(ShopFlowTag::getId).collect(Collectors.toList());
	}

	@Override
	public List<ShopFlowTag> getPrimaryTags(List<Integer> depIds) {
		// List.of() is immutable, unlike the ArrayList returned by the other repositories'
		// empty-input guards, so callers must not add to this result.
		if (CollectionUtils.isEmpty(depIds)) {
			return List.of();
		}
		// All four conditions are combined with AND, so a tag must match a given department and
		// also pass every flag check.
		return this.lambdaQuery()
				.in(ShopFlowTag::getDeptId, depIds)
				.eq(ShopFlowTag::getIsPrimaryPort, true)
				.eq(ShopFlowTag::getTagType, 0)
				.eq(ShopFlowTag::getIsDelete, false)
				.list();
	}
}
