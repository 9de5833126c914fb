package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;

import java.time.LocalDateTime;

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
}
