/*
 * Holds one age band's name, type and inclusive bounds, its head count and share, and the same
 * people split by gender; peopleNum starts at 0, not null.
 */
package com.teldatro.pr.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 一个年龄段的人数、占比及其按性别的分布
 */
@Data
public class AgeDistributionVo {

    private Integer ageDivisionType;

    private String name;

    private Integer ageFrom;

    private Integer ageTo;

    private Integer peopleNum = 0;

    /**
     * 占比（百分比）
     */
    private BigDecimal percentage;

    private List<GenderDistributionVo> genderDistribution;
}
