package com.teldatro.pr.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.pr.dao.entity.ShopFlowTag;

/**
 * <p>
 * 店铺热力图标签 Mapper 接口
 * </p>
 *
 */
public interface ShopFlowTagMapper extends BaseMapper<ShopFlowTag> {

}
