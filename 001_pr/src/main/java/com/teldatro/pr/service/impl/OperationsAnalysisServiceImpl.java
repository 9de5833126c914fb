package com.teldatro.pr.service.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.dao.entity.DeviceFlowTag;
import com.teldatro.pr.dao.entity.ShopFlowTag;
import com.teldatro.pr.dao.repository.DeviceFlowTagRepository;
import com.teldatro.pr.dao.repository.ShopFlowTagRepository;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.exception.BizException;
import com.teldatro.pr.manager.export.dataobj.MoreSheetExportDataBo;
import com.teldatro.pr.manager.service.DepartmentService;
import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;
import com.teldatro.pr.manager.support.basic.dto.DeviceDTO;
import com.teldatro.pr.manager.support.basic.dto.UserDTO;
import com.teldatro.pr.manager.support.basic.rpc.DeviceProvider;
import com.teldatro.pr.service.OperationsAnalysisService;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

    @Override
    public MoreSheetExportDataBo exportPrimaryPortTrafficDetail(BasicQuery query) {
        UserDTO user = Context.getContextFromThreadLocal().getUser();
        List<DepartmentDTO> deps = departmentService.getDepsByIdStr(query.getId(), user.getEnterpriseId(), user.getId());
        if (CollectionUtils.isEmpty(deps)) {
            throw new BizException(BaseResult.ResultCodeEnum.EMPTY_STORE.getCode(), BaseResult.ResultCodeEnum.EMPTY_STORE.getMessage());
        }
        List<Integer> depIds = deps.stream().map(DepartmentDTO::getId).toList();
        List<ShopFlowTag> primaryTags = shopFlowTagRepository.getPrimaryTags(depIds);
        List<Integer> tagIds = primaryTags.stream().map(ShopFlowTag::getId).collect(Collectors.toList());
        Map<Integer, Integer> depIdTagIdMap = primaryTags.stream().collect(Collectors.toMap(ShopFlowTag::getDeptId, ShopFlowTag::getId, (t1, t2) -> t1));
        List<DeviceFlowTag> deviceFlowTags = deviceFlowTagRepository.listByTagIds(tagIds);

        Map<Integer, List<DeviceFlowTag>> tagsMap = deviceFlowTags.stream().collect(Collectors.groupingBy(DeviceFlowTag::getTagId));

        List<Integer> deviceIds = deviceFlowTags.stream().map(DeviceFlowTag::getDeviceId).distinct().collect(Collectors.toList());
        Map<Integer, String> deviceNameMap = deviceProvider.listByIds(deviceIds).stream().collect(Collectors.toMap(DeviceDTO::getId, DeviceDTO::getName, (t1, t2) -> t1));


        return null;
    }

}
