package com.teldatro.pr.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.pr.dao.entity.DeviceFlowTag;

/**
 * <p>
 * 设备热力标签关系表 Mapper 接口
 * </p>
 *
 */
public interface DeviceFlowTagMapper extends BaseMapper<DeviceFlowTag> {

}
