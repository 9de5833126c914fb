/*
 * Resolves an enterprise's age-bracket configuration. getAgeGroupConfig prefers the enabled
 * personalized brackets from the repository and falls back to getAgeGroupCommonConfig. That method
 * maps the stored common rows onto the age-group enum, or returns built-in brackets when none are
 * stored.
 */
package com.teldatro.pr.service.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.google.common.collect.Lists;
import com.teldatro.pr.dao.entity.AgeConfig;
import com.teldatro.pr.dao.repository.AgeConfigRepository;
import com.teldatro.pr.manager.common.enums.AgeGroupEnum;
import com.teldatro.pr.manager.service.AgeConfigService;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service("ageConfigService")
public class AgeConfigServiceImpl implements AgeConfigService {

    //region fields

    @Resource
    private AgeConfigRepository ageConfigRepository;

    //endregion

    //region methods

    @Override
    public List<AgeConfig> getAgeGroupConfig(Integer enterpriseId) {
        // Disabled personalized rows are dropped, so an enterprise whose custom brackets are all
        // disabled falls through to the common configuration.
        List<AgeConfig> res = ageConfigRepository.getAgeGroupPersonalizationConfig(enterpriseId)
                .stream().filter(AgeConfig::getEnable)
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(res)) {
            return res;
        }
        return getAgeGroupCommonConfig(enterpriseId);
    }

    /**
     * When common rows exist, returns one entry per AgeGroupEnum constant, in enum order.
     */
    public List<AgeConfig> getAgeGroupCommonConfig(Integer enterpriseId) {
        List<AgeConfig> list = ageConfigRepository.getAgeGroupCommonConfig(enterpriseId);
        AgeGroupEnum[] values = AgeGroupEnum.values();
        if (CollectionUtils.isEmpty(list)) {
            // Built-in brackets: 0-14, 15-35, 36-45, 46-60, and 61 upwards with no upper bound,
            // all enabled.
            return Lists.newArrayList(
                    new AgeConfig().setAgeType(AgeGroupEnum.EARLY_YOUTH.getIndex())
                            .setAgeFrom(0).setAgeTo(14).setEnterpriseId(enterpriseId).setEnable(true),
                    new AgeConfig().setAgeType(AgeGroupEnum.YOUTH.getIndex())
                            .setAgeFrom(15).setAgeTo(35).setEnterpriseId(enterpriseId).setEnable(true),
                    new AgeConfig().setAgeType(AgeGroupEnum.MIDDLE_AGE.getIndex())
                            .setAgeFrom(36).setAgeTo(45).setEnterpriseId(enterpriseId).setEnable(true),
                    new AgeConfig().setAgeType(AgeGroupEnum.MIDDLE_AND_OLD_AGE.getIndex())
                            .setAgeFrom(46).setAgeTo(60).setEnterpriseId(enterpriseId).setEnable(true),
                    new AgeConfig().setAgeType(AgeGroupEnum.OLD_AGE.getIndex())
                            .setAgeFrom(61).setEnterpriseId(enterpriseId).setEnable(true)
            );
        }

        // Each constant starts as a disabled placeholder, so types missing from the stored rows
        // still appear, switched off.
        return Arrays.stream(values).map(d -> {
            AgeConfig vo = new AgeConfig().setEnterpriseId(enterpriseId)
                    .setAgeType(d.getIndex()).setEnable(false);
            for (AgeConfig config : list) {
                if (config.getAgeType().intValue() == d.getIndex()) {
                    // The first matching row overwrites every same-named property, enable flag
                    // included; with only a YOUTH row stored, YOUTH gets its stored bounds while
                    // the other types stay disabled with no bounds.
                    BeanUtils.copyProperties(config, vo);
                    break;
                }
            }
            return vo;
        }).collect(Collectors.toList());
    }

    //endregion
}
