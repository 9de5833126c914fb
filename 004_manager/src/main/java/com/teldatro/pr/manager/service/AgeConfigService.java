package com.teldatro.pr.manager.service;

import com.teldatro.pr.dao.entity.AgeConfig;

import java.util.List;

public interface AgeConfigService {

    /**
     * Takes an age id, while the next lookup takes an age group id.
     */
    List<AgeConfig> getAgeGroupConfig(Integer ageId);


    List<AgeConfig> getAgeGroupCommonConfig(Integer ageGroupId);

}
