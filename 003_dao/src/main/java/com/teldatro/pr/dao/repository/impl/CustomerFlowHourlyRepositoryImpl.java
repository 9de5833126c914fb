/*
 * Reads hourly customer flow rows. One method counts rows whose record time falls in a range; the
 * other sums the first in and out counters per tag and hour for a set of tags. Both build their
 * queries through the inherited MyBatis-Plus wrappers rather than hand-written SQL.
 */
package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;
import com.teldatro.pr.dao.mapper.CustomerFlowHourlyMapper;
import com.teldatro.pr.dao.repository.CustomerFlowHourlyRepository;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 客流小时统计表 服务实现类
 * </p>
 *
 */
@Service("customerFlowHourlyRepository")
public class CustomerFlowHourlyRepositoryImpl extends ServiceImpl<CustomerFlowHourlyMapper, CustomerFlowHourly> implements CustomerFlowHourlyRepository {
    @Resource
    private CustomerFlowHourlyMapper customerFlowHourlyMapper;

    @Override
    public Long countByTime(LocalDateTime startTime, LocalDateTime endTime) {
        // Both bounds are inclusive, so a row stamped exactly at endTime is counted.
        return this.lambdaQuery()
                .between(CustomerFlowHourly::getRecordTime, startTime, endTime)
                .count();
    }

    @Override
    public List<CustomerFlowHourly> sumByTagIdsGroupByTagIdAndTime(List<Integer> tagIds, LocalDateTime startTime, LocalDateTime endTime) {
        // Returns a new mutable list for a null or empty tag list, which avoids sending a query
        // with an empty IN list.
        if (CollectionUtils.isEmpty(tagIds)) {
            return new ArrayList<>();
        }
        // The aliases map the sums back onto the in_count1 and out_count1 fields. For example, two
        // rows for tag 5 at 10:00 with in_count1 3 and 4 become one row with in_count1 7. Only
        // tag_id, record_time and the two sums are filled in. Rows sharing a record_time are not
        // ordered by tag.
        return this.query()
                .select("tag_id", "record_time", "SUM(in_count1) AS in_count1", "SUM(out_count1) AS out_count1")
                .in("tag_id", tagIds)
                .between("record_time", startTime, endTime)
                .groupBy("tag_id", "record_time")
                .orderByAsc("record_time")
                .list();
    }
}
