/*
 * Translates text written to Excel cells. Any string starting with "i18n." has that prefix
 * removed, and the rest is looked up in a Spring MessageSource for the handler's locale. Header
 * names are rewritten on the Head when a header cell is created, and each string cell value is
 * replaced after conversion. Other strings pass through unchanged.
 */
package com.teldatro.pr.manager.export;

import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import com.teldatro.pr.manager.common.util.SpringContextUtils;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.springframework.context.MessageSource;

public class I18nWriteHandler implements CellWriteHandler {

    private Locale locale;
    private MessageSource messageSource;

    public I18nWriteHandler(Locale locale, MessageSource messageSource) {
        this.locale = locale;
        this.messageSource = messageSource;
    }

    /**
     * Takes the MessageSource bean from the Spring context, so this constructor needs the context
     * to be running.
     */
    public I18nWriteHandler(Locale locale) {
        this.locale = locale;
        // 从Spring容器获取消息源
        this.messageSource = SpringContextUtils.getBean(MessageSource.class);
    }

    /**
     * For example, "i18n.passenger.group.distribution" is looked up as
     * "passenger.group.distribution". Blank keys and keys without the prefix are returned as
     * given. A prefixed key with no message makes MessageSource throw.
     */
    private String replaceI18n(String key) {
        if (StringUtils.isNotBlank(key)) {
            if (key.startsWith("i18n.")) {
                return messageSource.getMessage(key.replaceFirst("i18n.", ""), null, locale);
            }
        }
        return key;
    }

    @Override
    public void afterCellDataConverted(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, WriteCellData<?> cellData, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
        // Only string cells are translated; numbers, dates and other types keep their values.
        if (cellData.getType() == CellDataTypeEnum.STRING) {
            cellData.setStringValue(replaceI18n(cellData.getStringValue()));
        }
        CellWriteHandler.super.afterCellDataConverted(writeSheetHolder, writeTableHolder, cellData, cell, head, relativeRowIndex, isHead);
    }

    @Override
    public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
        if (isHead) {
            List<String> headNameList = head.getHeadNameList();
            head.setHeadNameList(headNameList.stream().map(this::replaceI18n).collect(Collectors.toList()));
        }
        CellWriteHandler.super.afterCellCreate(writeSheetHolder, writeTableHolder, cell, head, relativeRowIndex, isHead);
    }
}
