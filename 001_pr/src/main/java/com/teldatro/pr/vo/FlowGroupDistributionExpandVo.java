/*
 * One export row that adds a scope or store's name, shop id and department id to the inherited age
 * and gender lists.
 */
package com.teldatro.pr.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导出行：一个范围或门店的年龄、性别分布
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FlowGroupDistributionExpandVo extends GroupDistributionVo {

    private String name;

    private String shopId;

    private Integer depId;
}
