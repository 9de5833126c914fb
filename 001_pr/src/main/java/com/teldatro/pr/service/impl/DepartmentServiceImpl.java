/*
 * Turns a comma-separated selection string into department ids, department records, a display name
 * or a store check. The prefix of each token picks its source. O_ tokens go through organisation
 * lookups, S_ tokens are department ids already, ST_ tokens resolve through user tags, T_ tokens
 * through shop flow tag rows, and F_ tokens through device records. The literal "UASs" skips token
 * parsing and is answered by the department provider directly. getDepsByIdStr builds on
 * getDepIdsByIdStr, while getNameByIdStr and isStore handle only a single token.
 */
package com.teldatro.pr.service.impl;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.teldatro.pr.dao.entity.ShopFlowTag;
import com.teldatro.pr.dao.repository.ShopFlowTagRepository;
import com.teldatro.pr.manager.service.DepartmentService;
import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;
import com.teldatro.pr.manager.support.basic.dto.DeviceDTO;
import com.teldatro.pr.manager.support.basic.dto.OrganizeDTO;
import com.teldatro.pr.manager.support.basic.rpc.DepartmentProvider;
import com.teldatro.pr.manager.support.basic.rpc.DeviceProvider;
import com.teldatro.pr.manager.support.basic.rpc.OrganizeProvider;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("departmentService")
public class DepartmentServiceImpl implements DepartmentService {

    @Resource
    private DepartmentProvider departmentProvider;

    @Resource
    private ShopFlowTagRepository shopFlowTagRepository;

    @Resource
    private DeviceProvider deviceProvider;

    @Resource
    private OrganizeProvider organizeProvider;

    @Override
    public List<Integer> getDepIdsByIdStr(String id, Integer enterpriseId, Integer userId) {
        if (StringUtils.isBlank(id) || enterpriseId == null || userId == null) {
            return new ArrayList<>();
        }
        // "UASs" must match the whole string; as one token among others it matches no prefix and
        // is dropped.
        if ("UASs".equals(id)) {
            return departmentProvider.getUASIds(enterpriseId, userId);
        }

        List<String> orgIds = new ArrayList<>();
        List<String> storeIds = new ArrayList<>();
        List<String> storeTagIds = new ArrayList<>();
        List<String> paxTagIds = new ArrayList<>();
        List<String> paxDeviceIds = new ArrayList<>();

        Set<Integer> depIdSet = new HashSet<>();

        // Tokens are not trimmed and must start exactly with a prefix; any other token is ignored.
        // "ST_" is tested after "S_", which still works because "ST_x" does not begin with "S_". A
        // non-numeric id part makes Integer.parseInt throw NumberFormatException to the caller.
        for (String idStr : id.split(",")) {
            if (idStr.startsWith("O_")) {
                orgIds.add(idStr);
            } else if (idStr.startsWith("S_")) {
                storeIds.add(idStr);
            } else if (idStr.startsWith("ST_")) {
                storeTagIds.add(idStr);
            } else if (idStr.startsWith("T_")) {
                paxTagIds.add(idStr);
            } else if (idStr.startsWith("F_")) {
                paxDeviceIds.add(idStr);
            }
        }

        // 根据企业组织ID 获取部门ID
        if (CollectionUtils.isNotEmpty(orgIds)) {
            // For "O_12" the second underscore part gives organisation id 12; every department id
            // of every returned organisation is added.
            List<Integer> ids = orgIds.stream().
                    map(i -> Integer.parseInt(i.split("_")[1]))
                    .collect(Collectors.toList());
            depIdSet.addAll(departmentProvider.getOrgDepartments(ids, enterpriseId, userId).stream().flatMap(s -> s.getDepIds().stream()).distinct().collect(Collectors.toList()));
        }
        // 门店部门ID
        if (CollectionUtils.isNotEmpty(storeIds)) {
            // Store tokens carry the department id itself: "S_34" contributes 34 with no lookup.
            List<Integer> depNodeIds = storeIds.stream().map(s -> Integer.parseInt(s.replace("S_", ""))).collect(Collectors.toList());
            depIdSet.addAll(depNodeIds);
        }
        // 门店标签ID
        if (CollectionUtils.isNotEmpty(storeTagIds)) {
            List<Integer> tagNodeIds = storeTagIds.stream().map(s -> Integer.parseInt(s.replace("ST_", ""))).distinct().collect(Collectors.toList());
            List<DepartmentDTO> departments = departmentProvider.listDepartmentByUserTagIds(enterpriseId, userId, tagNodeIds);
            depIdSet.addAll(departments.stream().map(DepartmentDTO::getId).collect(Collectors.toSet()));
        }
        // 客流标签ID
        if (CollectionUtils.isNotEmpty(paxTagIds)) {
            List<Integer> tagIds = paxTagIds.stream().map(s -> Integer.parseInt(s.replace("T_", ""))).distinct().collect(Collectors.toList());
            List<ShopFlowTag> shopFlowTags = shopFlowTagRepository.listByIds(tagIds);
            shopFlowTags.stream().map(ShopFlowTag::getDeptId).forEach(depIdSet::add);
        }
        // 客流设备ID
        if (CollectionUtils.isNotEmpty(paxDeviceIds)) {
            // Device tokens need three underscore parts and the third is the id, so "F_x_7" yields
            // device 7, while a token like "F_7" throws ArrayIndexOutOfBoundsException.
            List<Integer> deviceIds = paxDeviceIds.stream().map(s -> Integer.parseInt(s.split("_")[2])).distinct().collect(Collectors.toList());
            List<DeviceDTO> devices = deviceProvider.listByIds(deviceIds);
            devices.stream().map(DeviceDTO::getDepId).forEach(depIdSet::add);
        }
        return new ArrayList<>(depIdSet);
    }

    @Override
    public List<DepartmentDTO> getDepsByIdStr(String id, Integer enterpriseId, Integer userId) {
        if ("UASs".equals(id)) {
            return departmentProvider.getUASs(enterpriseId, userId);
        }
        List<Integer> depIds = this.getDepIdsByIdStr(id, enterpriseId, userId);
        return departmentProvider.listByIds(depIds);
    }

    @Override
    public String getNameByIdStr(String id) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        String[] idStrArr = id.split(",");
        if (idStrArr.length > 1) {
            return "多店汇总";
        }
        String name = null;
        if (Objects.equals(id, "UASs")) {
            name = "我的门店";
        } else if (id.startsWith("O_")) {
            // 组织ID
            OrganizeDTO organizeDTO = organizeProvider.getById(Integer.parseInt(id.split("_")[1]));
            name = Optional.ofNullable(organizeDTO).map(OrganizeDTO::getName).orElse(null);
        } else if (id.startsWith("S_")) {
            // 门店部门ID
            DepartmentDTO departmentDTO = departmentProvider.getById(Integer.parseInt(id.split("_")[1]));
            name = Optional.ofNullable(departmentDTO).map(DepartmentDTO::getName).orElse(null);
        } else if (id.startsWith("ST_")) {
            // 门店标签
        } else if (id.startsWith("T_")) {
            // 客流标签ID
            ShopFlowTag shopFlowTag = shopFlowTagRepository.getById(Integer.parseInt(id.split("_")[1]));
            name = Optional.ofNullable(shopFlowTag).map(ShopFlowTag::getName).orElse(null);
        } else if (id.startsWith("F_")) {
            // 客流设备ID
            DeviceDTO deviceDTO = deviceProvider.getById(Integer.parseInt(id.split("_")[2]));
            name = Optional.ofNullable(deviceDTO).map(DeviceDTO::getName).orElse(null);
        }
        return name;
    }

    @Override
    public Boolean isStore(String id) {
        if (StringUtils.isBlank(id)) {
            return false;
        }
        String[] idStrArr = id.split(",");
        if (idStrArr.length > 1) {
            return false;
        }
        return id.startsWith("S_");
    }
}
