/*
 * Exposes one endpoint that returns the hourly customer-flow count between two time strings.
 */
package com.teldatro.pr.web.controller;

import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.manager.service.CustomerFlowHourlyService;

import jakarta.annotation.Resource;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/customerFlow/hourly")
public class CustomerFlowHourlyController {

    private static final Logger log = LoggerFactory.getLogger(CustomerFlowHourlyController.class);

    @Resource
    private CustomerFlowHourlyService customerFlowHourlyService;

    @RequestMapping("/countByTime")
    public BaseResult countByTime(String startTime, String endTime){
        // The time strings go to the service unchecked. A null count is reported as 0, so the
        // client always gets a number rather than null data.
        return BaseResult.success(Optional.ofNullable(customerFlowHourlyService.countByTime(startTime, endTime)).orElse(0L));
    }

}
