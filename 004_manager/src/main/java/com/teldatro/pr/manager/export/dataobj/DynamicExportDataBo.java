/*
 * Lombok-generated accessors expose header rows, starting empty, and data rows, starting null.
 */
package com.teldatro.pr.manager.export.dataobj;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class DynamicExportDataBo {

    List<List<String>> headList=new ArrayList<>();

    List<List<?>> dataList;
}
