/*
 * Maps one row of the is_customer_flow_hourly table to an object. It extends the MyBatis-Plus
 * ActiveRecord Model, so the instance can insert, update or load its own row. Lombok @Data
 * generates the accessors, and @Accessors(chain = true) makes each setter return the object. Count
 * and duration fields start at 0 and isOnBusinessTime at false, while depId, tagId, groupId and
 * includeEntryRate stay null until set.
 */
package com.teldatro.pr.dao.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 小时客流数据表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("is_customer_flow_hourly")
public class CustomerFlowHourly extends Model<CustomerFlowHourly> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so id is null until a row is
     * inserted.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 组织ID
     */
    private Integer depId;

    /**
     * 设备mac
     */
    private String deviceNumber;

    /**
     * 记录时间
     */
    private LocalDateTime recordTime;

    /**
     * 进入数量1。人数
     */
    private Integer inCount1 = 0;

    /**
     * 离开数量1。人数
     */
    private Integer outCount1 = 0;

    /**
     * 驻留-停滞时间 单位秒，
     */
    private Integer holding = 0;

    /**
     * 平均停留时间 单位秒，
     */
    private Integer averageHoldingTime = 0;

    /**
     * 总停留时间（多人数据相加） 单位秒，
     */
    private Integer sumHoldingTime = 0;

    /**
     * 是否路过 0：否，1：是，
     */
    private Integer isPassby = 0;

    /**
     * 标签ID， 如果是目标客户数据，从此处得到标签ID
     */
    private Integer tagId;

    /**
     * 客流的进入数据
     */
    private Integer inCount2 = 0;

    /**
     * 客流的离开数据
     */
    private Integer outCount2 = 0;

    /**
     * 分组编号
     */
    private Integer groupId;

    /**
     * 是否为营业时间客流数据 0否，1是
     */
    private Boolean isOnBusinessTime = false;

    /**
     * 是否为有效进店
     */
    private Boolean includeEntryRate;

    /**
     * Model's ActiveRecord methods call this to find the row to update, delete or select; it
     * returns null for an object that was never saved.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

}
