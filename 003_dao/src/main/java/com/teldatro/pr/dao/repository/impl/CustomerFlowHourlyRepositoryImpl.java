package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;
import com.teldatro.pr.dao.mapper.CustomerFlowHourlyMapper;
import com.teldatro.pr.dao.repository.CustomerFlowHourlyRepository;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;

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
        // BETWEEN includes both ends, so a record stamped exactly at endTime is counted. Callers
        // that chain adjacent ranges must shift one bound, or boundary rows are counted twice.
        return this.lambdaQuery()
                .between(CustomerFlowHourly::getRecordTime, startTime, endTime)
                .count();
    }
}
