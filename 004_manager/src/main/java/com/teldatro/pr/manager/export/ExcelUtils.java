/*
 * Writes Excel files with EasyExcel, either as one sheet from a list of annotated row objects or
 * as several sheets from a MoreSheetExportDataBo. The single dynamic-data form wraps its argument
 * as a one-sheet MoreSheetExportDataBo and delegates. Each writer registers I18nWriteHandler for
 * the given locale and HeadColorStyleStrategy. Writers are closed by try-with-resources, which
 * finishes the file.
 */
package com.teldatro.pr.manager.export;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.teldatro.pr.manager.export.dataobj.DynamicExportDataBo;
import com.teldatro.pr.manager.export.dataobj.MoreSheetExportDataBo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class ExcelUtils {
    public static <T> void write(
            String dest, List<T> list, Locale locale) {
        // The row class, and with it the header, comes from the first element, so the list must
        // not be empty.
        try (ExcelWriter writer = EasyExcel.write(dest, list.get(0).getClass())
                .registerWriteHandler(new I18nWriteHandler(locale))
                .registerWriteHandler(new HeadColorStyleStrategy())
                .build()) {
            WriteSheet sheetWriter = EasyExcel.writerSheet(1).build();
            writer.write(list, sheetWriter);
        }
    }

    public static <T> void write(
            String dest, DynamicExportDataBo data, Locale locale) {
        MoreSheetExportDataBo moreSheetExportDataBo = new MoreSheetExportDataBo();
        // Wrapping the data as a one-element list with sheet name "1" makes the multi-sheet loop
        // produce a single sheet called 1.
        moreSheetExportDataBo.setData(Arrays.asList(data));
        moreSheetExportDataBo.setSheetName(Arrays.asList("1"));
        write(dest, moreSheetExportDataBo, locale);
    }

    public static <T> void write(
            String dest, MoreSheetExportDataBo data, Locale locale) {
        try (ExcelWriter writer = EasyExcel.write(dest)
                .registerWriteHandler(new HeadColorStyleStrategy())
                .registerWriteHandler(new I18nWriteHandler(locale))
                .build()) {

            // Each element becomes one sheet. A List uses its first element's class as the header,
            // and a DynamicExportDataBo uses its explicit head list. Elements of any other type
            // write nothing.
            for (int i = 0; i < data.getData().size(); i++) {
                if (data.getData().get(i) instanceof List) {
                    List list = (List) data.getData().get(i);
                    // The sheet name is the matching entry of the sheet-name list when that list
                    // is non-empty and the entry is non-null, otherwise the 1-based position; with
                    // names ["Summary", null] the second sheet is named "2".
                    WriteSheet sheetWriter = EasyExcel.writerSheet(
                            CollectionUtils.isNotEmpty(data.getSheetName()) && Objects.nonNull(data.getSheetName().get(i)) ? data.getSheetName().get(i) : String.valueOf(i + 1))
                            .head(list.get(0).getClass()).build();
                    writer.write(list, sheetWriter);
                }

                if (data.getData().get(i) instanceof  DynamicExportDataBo) {
                    DynamicExportDataBo exportDataBo = (DynamicExportDataBo) data.getData().get(i);
                    WriteSheet sheetWriter = EasyExcel.writerSheet(
                            CollectionUtils.isNotEmpty(data.getSheetName()) && Objects.nonNull(data.getSheetName().get(i)) ? data.getSheetName().get(i) : String.valueOf(i + 1))
                            .head(exportDataBo.getHeadList()).build();
                    writer.write(exportDataBo.getDataList(), sheetWriter);
                }

            }

        }
    }
}
