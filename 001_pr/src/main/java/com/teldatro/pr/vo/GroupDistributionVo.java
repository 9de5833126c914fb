/*
 * Pairs the age band list with the gender list for one scope; each entry of either list can nest
 * its split by the other.
 */
package com.teldatro.pr.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 年龄分布与性别分布
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupDistributionVo {

    private List<AgeDistributionVo> ageDistribution;

    private List<GenderDistributionVo> genderDistribution;
}
