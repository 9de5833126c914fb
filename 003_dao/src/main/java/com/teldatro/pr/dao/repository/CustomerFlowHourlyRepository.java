package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 客流小时统计表 服务类
 * </p>
 *
 */
public interface CustomerFlowHourlyRepository extends IService<CustomerFlowHourly> {

    /**
     * Both bounds are inclusive, because the implementation uses a SQL BETWEEN.
     */
    Long countByTime(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * Sums in_count1 and out_count1 per tag and record time (hour) in time order, both bounds
     * inclusive. Returns an empty list for null or empty ids without querying.
     */
    List<CustomerFlowHourly> sumByTagIdsGroupByTagIdAndTime(List<Integer> tagIds, LocalDateTime startTime, LocalDateTime endTime);
}
