/*
 * Service contract for DeviceFlowTag rows that adds one lookup by a list of tag ids to the
 * inherited IService CRUD.
 */
package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.entity.DeviceFlowTag;

import java.util.List;

/**
 * <p>
 * 设备热力标签关系表 服务类
 * </p>
 *
 */
public interface DeviceFlowTagRepository extends IService<DeviceFlowTag> {

    List<DeviceFlowTag> listByTagIds(List<Integer> tagIds);
}
