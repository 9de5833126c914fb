/*
 * Styles each written cell after EasyExcel has processed it. Header cells get a solid pale blue
 * fill and all cells wrap text, then the resulting style is applied to the POI cell.
 */
package com.teldatro.pr.manager.export;

import com.alibaba.excel.constant.OrderConstant;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.handler.context.CellWriteHandlerContext;
import com.alibaba.excel.write.metadata.holder.WriteWorkbookHolder;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;

import java.util.List;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;

public class HeadColorStyleStrategy implements CellWriteHandler {
    @Override
    public void afterCellDispose(CellWriteHandlerContext context) {
        // One cell can carry several data entries; each builds a style and sets it, so the last
        // entry's style is the one left on the cell.
        List<WriteCellData<?>> cellDataList = context.getCellDataList();
        for (WriteCellData<?> cellData : cellDataList) {
            WriteCellStyle writeCellStyle = cellData.getWriteCellStyle();
            CellStyle originCellStyle = cellData.getOriginCellStyle();
            if(writeCellStyle != null){
                if(context.getHead()){
                    writeCellStyle.setFillForegroundColor(IndexedColors.PALE_BLUE.index);
                    writeCellStyle.setFillPatternType(FillPatternType.SOLID_FOREGROUND);
                }
                //换行
                writeCellStyle.setWrapped(true);
            }
            // The workbook holder combines the modified write style with the cell's original style
            // into a workbook cell style.
            WriteWorkbookHolder writeWorkbookHolder = context.getWriteWorkbookHolder();
            context.getCell().setCellStyle(
                    writeWorkbookHolder.createCellStyle(writeCellStyle, originCellStyle)
            );
        }
        CellWriteHandler.super.afterCellDispose(context);
    }

    @Override
    public int order() {
        // Runs at the fill-style position in EasyExcel's ordering of write handlers.
        return OrderConstant.FILL_STYLE;
    }
}
