/*
 * Declares a Feign client bound to the passenger-report service for retrying an export task
 * remotely.
 */
package com.teldatro.pr.api.feign;

import com.teldatro.pr.api.dto.BaseResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("passenger-report")
public interface PassengerExportTaskApi {

    /**
     * Sends taskId as a query parameter on a GET request.
     */
    @GetMapping("/passenger-report/feign/exportTask/retryExportTask")
    BaseResult retryExportTask(@RequestParam("taskId") Integer taskId);
}
