/*
 * Fetches the device-to-tag links for a set of tag ids, skipping links whose delete flag is set.
 */
package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.entity.DeviceFlowTag;
import com.teldatro.pr.dao.mapper.DeviceFlowTagMapper;
import com.teldatro.pr.dao.repository.DeviceFlowTagRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备热力标签关系表 服务实现类
 * </p>
 *
 */
@Service("deviceFlowTagRepository")
public class DeviceFlowTagRepositoryImpl extends ServiceImpl<DeviceFlowTagMapper, DeviceFlowTag> implements DeviceFlowTagRepository {


    @Override
    public List<DeviceFlowTag> listByTagIds(List<Integer> tagIds) {
        // A null or empty tag list yields a new mutable list without querying the database.
        if (CollectionUtils.isEmpty(tagIds)) {
        	return new ArrayList<>();
        }
        // Matches any of the given tag ids. Repeating an id in the input only repeats it inside
        // the IN list, so rows are not duplicated.
        return this.lambdaQuery()
                .in(DeviceFlowTag::getTagId, tagIds)
                .eq(DeviceFlowTag::getIsDelete, false)
                .list();
    }
}
