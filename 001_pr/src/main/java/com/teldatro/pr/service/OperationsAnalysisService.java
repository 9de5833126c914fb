/*
 * Contract that builds multi-sheet export data of primary port traffic detail for a basic query.
 */
package com.teldatro.pr.service;

import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.manager.export.dataobj.MoreSheetExportDataBo;

public interface OperationsAnalysisService {

    MoreSheetExportDataBo exportPrimaryPortTrafficDetail(BasicQuery query);
}
