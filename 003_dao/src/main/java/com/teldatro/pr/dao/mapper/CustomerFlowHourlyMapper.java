package com.teldatro.pr.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;

/**
 * <p>
 * 客流小时统计表 Mapper 接口
 * </p>
 *
 */
public interface CustomerFlowHourlyMapper extends BaseMapper<CustomerFlowHourly> {

}
