/*
 * Maps one passenger_flow row: for a department, how many people came in with a given age and
 * gender, where gender holds a GenderEnum index.
 */
package com.teldatro.pr.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * <p>
 * 人流量（按年龄、性别）
 * </p>
 */
@Data
@TableName("passenger_flow")
public class PassengerFlow {

    /**
     * 组织ID
     */
    private Integer depId;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 性别，GenderEnum 的 index
     */
    private Integer gender;

    /**
     * 进入数量1。人数
     */
    private Integer inCount1;

    /**
     * Female is stored as 0 and male as 1; getIndex gives that number.
     */
    public enum GenderEnum {

        FEMALE(0),
        MALE(1);

        private final int index;

        GenderEnum(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
