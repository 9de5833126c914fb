/*
 * Maps one shop_flow_tag row: a named tag of a store department with its type, a primary entrance
 * flag and a deletion flag.
 */
package com.teldatro.pr.dao.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * <p>
 * 店铺热力图标签
 * </p>
 */
@Data
@TableName("shop_flow_tag")
public class ShopFlowTag {

    /**
     * The database assigns the key on insert, so a new object's id stays null until saved.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 部门（门店）ID
     */
    private Integer deptId;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 是否主出入口
     */
    private Boolean isPrimaryPort;

    /**
     * 标签类型
     */
    private Integer tagType;

    /**
     * 是否删除
     */
    private Boolean isDelete;
}
