/*
 * Maps one row of age_config: a band of ages for one enterprise, with its type, inclusive bounds,
 * an enable flag and a display name.
 */
package com.teldatro.pr.dao.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 年龄配置表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("age_config")
public class AgeConfig {

    /**
     * The database assigns the key on insert, so a new object has a null id until saved.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 企业ID
     */
    private Integer enterpriseId;

    /**
     * 年龄段类型，AgeGroupEnum 的 index；-1 为个性化年龄段
     */
    private Integer ageType;

    /**
     * 年龄下限（含）
     */
    private Integer ageFrom;

    /**
     * 年龄上限（含），为空则不限
     */
    private Integer ageTo;

    /**
     * 是否启用
     */
    private Boolean enable;

    /**
     * 年龄段名称
     */
    private String name;
}
