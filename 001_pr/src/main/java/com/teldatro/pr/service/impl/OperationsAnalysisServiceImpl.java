/*
 * Builds the primary port traffic export as a one-sheet workbook. The selection string in the
 * query is resolved to departments through DepartmentService. Each department is then matched to
 * its primary shop flow tag, the tag to its devices, and the tag to hourly in and out counts
 * summed over the query's time range. The current user and locale come from the thread-local
 * Context, which the caller must have set. Headers and rows are returned in a
 * MoreSheetExportDataBo for the export layer to write.
 */
package com.teldatro.pr.service.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.dao.entity.CustomerFlowHourly;
import com.teldatro.pr.dao.entity.DeviceFlowTag;
import com.teldatro.pr.dao.entity.ShopFlowTag;
import com.teldatro.pr.dao.repository.CustomerFlowHourlyRepository;
import com.teldatro.pr.dao.repository.DeviceFlowTagRepository;
import com.teldatro.pr.dao.repository.ShopFlowTagRepository;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.exception.BizException;
import com.teldatro.pr.manager.export.dataobj.DynamicExportDataBo;
import com.teldatro.pr.manager.export.dataobj.MoreSheetExportDataBo;
import com.teldatro.pr.manager.service.DepartmentService;
import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;
import com.teldatro.pr.manager.support.basic.dto.DeviceDTO;
import com.teldatro.pr.manager.support.basic.dto.UserDTO;
import com.teldatro.pr.manager.support.basic.rpc.DeviceProvider;
import com.teldatro.pr.service.OperationsAnalysisService;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * 运营分析服务实现
 */
@Service("operationsAnalysisService")
public class OperationsAnalysisServiceImpl implements OperationsAnalysisService {

    @Resource
    private DepartmentService departmentService;

    @Resource
    private ShopFlowTagRepository shopFlowTagRepository;

    @Resource
    private DeviceFlowTagRepository deviceFlowTagRepository;

    @Resource
    private DeviceProvider deviceProvider;

    @Resource
    private CustomerFlowHourlyRepository customerFlowHourlyRepository;

    @Resource
    private MessageSource messageSource;

    @Override
    public MoreSheetExportDataBo exportPrimaryPortTrafficDetail(BasicQuery query) {
        UserDTO user = Context.getContextFromThreadLocal().getUser();
        List<DepartmentDTO> deps = departmentService.getDepsByIdStr(query.getId(), user.getEnterpriseId(), user.getId());
        if (CollectionUtils.isEmpty(deps)) {
            // An empty resolved selection is reported as EMPTY_STORE instead of producing an empty
            // sheet.
            throw new BizException(BaseResult.ResultCodeEnum.EMPTY_STORE.getCode(), BaseResult.ResultCodeEnum.EMPTY_STORE.getMessage());
        }
        List<Integer> depIds = deps.stream().map(DepartmentDTO::getId).toList();
        List<ShopFlowTag> primaryTags = shopFlowTagRepository.getPrimaryTags(depIds);
        List<Integer> tagIds = primaryTags.stream().map(ShopFlowTag::getId).collect(Collectors.toList());
        // If a department has several primary tags, only the first in query order feeds its rows,
        // though the devices and flows of every tag are loaded.
        Map<Integer, Integer> depIdTagIdMap = primaryTags.stream().collect(Collectors.toMap(ShopFlowTag::getDeptId, ShopFlowTag::getId, (t1, t2) -> t1));
        List<DeviceFlowTag> deviceFlowTags = deviceFlowTagRepository.listByTagIds(tagIds);

        Map<Integer, List<DeviceFlowTag>> tagsMap = deviceFlowTags.stream().collect(Collectors.groupingBy(DeviceFlowTag::getTagId));

        List<Integer> deviceIds = deviceFlowTags.stream().map(DeviceFlowTag::getDeviceId).distinct().collect(Collectors.toList());
        // Device names are keyed by id; a repeated id keeps the first name.
        Map<Integer, String> deviceNameMap = deviceProvider.listByIds(deviceIds).stream().collect(Collectors.toMap(DeviceDTO::getId, DeviceDTO::getName, (t1, t2) -> t1));

        // 主出入口标签的小时客流，按标签和小时汇总
        Map<Integer, List<CustomerFlowHourly>> tagFlowsMap = customerFlowHourlyRepository.sumByTagIdsGroupByTagIdAndTime(tagIds,
                        LocalDateTimeUtils.convertTimeStr2LDT(query.getStartTime()), LocalDateTimeUtils.convertTimeStr2LDT(query.getEndTime()))
                .stream().collect(Collectors.groupingBy(CustomerFlowHourly::getTagId));
        Locale locale = Context.getContextFromThreadLocal().getLocale();
        List<List<String>> headList = new ArrayList<>();
        for (String key : List.of("passenger.export.shopId", "passenger.export.primaryPort.depName", "passenger.export.primaryPort.devices",
                "passenger.export.primaryPort.hour", "passenger.export.primaryPort.inCount", "passenger.export.primaryPort.outCount")) {
            // Each header is a one-element list, one per column, in the same order as the row
            // values built below.
            headList.add(List.of(messageSource.getMessage(key, null, locale)));
        }
        // 每个门店每小时一行：门店编号、名称、主出入口设备、小时、进、出
        List<List<?>> dataList = new ArrayList<>();
        for (DepartmentDTO dep : deps) {
            // A department without a primary tag gets a null tag id, which matches no group, so it
            // yields no rows.
            Integer tagId = depIdTagIdMap.get(dep.getId());
            // Devices the provider did not return are skipped, so the joined names list only
            // devices that were found.
            String deviceNames = tagsMap.getOrDefault(tagId, List.of()).stream()
                    .map(deviceFlowTag -> deviceNameMap.get(deviceFlowTag.getDeviceId()))
                    .filter(Objects::nonNull)
                    .collect(Collectors.joining(","));
            // Example: department 10 with tag 3 on devices named A and B, and flows for two hours,
            // yields two rows. Each row has "A,B", that hour's time and that hour's in and out
            // counts.
            for (CustomerFlowHourly flow : tagFlowsMap.getOrDefault(tagId, List.of())) {
                dataList.add(Arrays.asList(dep.getShopId(), dep.getName(), deviceNames,
                        LocalDateTimeUtils.formatDateTime(flow.getRecordTime()), flow.getInCount1(), flow.getOutCount1()));
            }
        }
        DynamicExportDataBo sheet = new DynamicExportDataBo();
        sheet.setHeadList(headList);
        sheet.setDataList(dataList);
        MoreSheetExportDataBo res = new MoreSheetExportDataBo();
        res.setData(List.of(sheet));
        return res;
    }

}
