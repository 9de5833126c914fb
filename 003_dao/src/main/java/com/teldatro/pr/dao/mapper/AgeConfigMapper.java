package com.teldatro.pr.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.pr.dao.entity.AgeConfig;

/**
 * <p>
 * 年龄配置表 Mapper 接口
 * </p>
 *
 */
public interface AgeConfigMapper extends BaseMapper<AgeConfig> {

}
