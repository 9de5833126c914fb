package com.teldatro.pr.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * <p>
 * 设备热力标签关系表
 * </p>
 */
@Data
@TableName("device_flow_tag")
public class DeviceFlowTag {

    /**
     * 标签ID
     */
    private Integer tagId;

    /**
     * 设备ID
     */
    private Integer deviceId;

    /**
     * 是否删除
     */
    private Boolean isDelete;
}
