/*
 * One gender's head count and share, with those people broken down again by age band, the mirror
 * of the age band value.
 */
package com.teldatro.pr.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 一个性别的人数、占比及其按年龄段的分布
 */
@Data
public class GenderDistributionVo {

    private Integer gender;

    private Integer peopleNum = 0;

    /**
     * 占比（百分比）
     */
    private BigDecimal percentage;

    private List<AgeDistributionVo> ageDistribution;
}
