package com.teldatro.pr.query;

import com.teldatro.pr.api.query.BasicQuery;
import lombok.Data;

/**
 * @description: 报表导出参数
 */
@Data
public class CustomerGroupExportQuery extends BasicQuery {

    /**
     * 是否导出年龄分组人数
     */
    private Boolean needAge;

    /**
     * 是否导出性别分组人数
     */
    private Boolean needGender;
}
