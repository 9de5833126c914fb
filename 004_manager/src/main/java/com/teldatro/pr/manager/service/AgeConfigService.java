/*
 * Declares a service contract with two ways to fetch age-group configuration as lists of AgeConfig
 * rows.
 */
package com.teldatro.pr.manager.service;

import com.teldatro.pr.dao.entity.AgeConfig;

import java.util.List;

public interface AgeConfigService {

    /**
     * Both lookups take the enterprise id.
     */
    List<AgeConfig> getAgeGroupConfig(Integer enterpriseId);


    List<AgeConfig> getAgeGroupCommonConfig(Integer enterpriseId);

}
