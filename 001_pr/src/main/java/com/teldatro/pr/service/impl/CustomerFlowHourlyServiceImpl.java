/*
 * Counts hourly customer flow records between two time strings by converting both to LocalDateTime
 * and delegating to the repository.
 */
package com.teldatro.pr.service.impl;

import com.teldatro.pr.dao.repository.CustomerFlowHourlyRepository;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.service.CustomerFlowHourlyService;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 *
 * Customer flow hourly statistics (CustomerFlowHourly)表服务实现类
 *
 */
@Slf4j
@Service("customerFlowHourlyService")
public class CustomerFlowHourlyServiceImpl implements CustomerFlowHourlyService {

    //region fields

    @Resource
    private CustomerFlowHourlyRepository customerFlowHourlyRepository;

    //endregion

    //region methods

    public Long countByTime(String startTime, String endTime) {
        log.info("countByTime startTime:{},endTime:{}", startTime, endTime);
        // Both bounds go through the same string-to-LocalDateTime conversion, so both must use the
        // format LocalDateTimeUtils expects, and the raw inputs logged above help trace a failed
        // conversion.
        return customerFlowHourlyRepository.countByTime(LocalDateTimeUtils.convertTimeStr2LDT(startTime), LocalDateTimeUtils.convertTimeStr2LDT(endTime));
    }

    //endregion
}
