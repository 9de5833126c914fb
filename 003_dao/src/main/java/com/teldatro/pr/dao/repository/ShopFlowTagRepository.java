/*
 * Service contract for ShopFlowTag rows that adds two lookups by department ids: one returns whole
 * rows, the other only their ids.
 */
package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.entity.ShopFlowTag;

import java.util.List;

/**
 * <p>
 * 店铺热力图标签 服务类
 * </p>
 *
 */
public interface ShopFlowTagRepository extends IService<ShopFlowTag> {

	List<Integer> getPrimaryTagIds(List<Integer> depIds);

	List<ShopFlowTag> getPrimaryTags(List<Integer> depIds);
}
