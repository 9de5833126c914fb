/*
 * Declares a Feign client bound to the passenger-report service, with no request methods declared.
 */
package com.teldatro.pr.api.feign;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient("passenger-report")
public interface PassengerGroupApi {

}
