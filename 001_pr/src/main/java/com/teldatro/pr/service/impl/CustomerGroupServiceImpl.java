/*
 * Computes age and gender distributions of passenger flow for the departments picked by a query id
 * string, either as a GroupDistributionVo or as an export table of header cells and data rows.
 * Both paths take the same steps: read enterprise and user from the thread-local Context to
 * resolve department ids, load the enterprise's enabled age configs, build one counter per age
 * config and gender, and add each matching passenger flow record's inCount1 to a counter. The
 * counters are then folded into two nested views, age to gender and gender to age, and percentages
 * are set at every level. Export header text comes from MessageSource keys built from the "a" and
 * "g" abbreviations.
 */
package com.teldatro.pr.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.teldatro.pr.api.dto.BaseResult;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.bo.CustomerGroupDistributionBo;
import com.teldatro.pr.dao.common.TimeQry;
import com.teldatro.pr.dao.entity.AgeConfig;
import com.teldatro.pr.dao.entity.PassengerFlow;
import com.teldatro.pr.dao.repository.PassengerFlowRepository;
import com.teldatro.pr.dao.repository.ShopFlowTagRepository;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.common.util.NumberUtils;
import com.teldatro.pr.manager.exception.BizException;
import com.teldatro.pr.manager.export.dataobj.DynamicExportDataBo;
import com.teldatro.pr.manager.service.AgeConfigService;
import com.teldatro.pr.manager.service.DepartmentService;
import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;
import com.teldatro.pr.manager.support.basic.rpc.DepartmentProvider;
import com.teldatro.pr.query.CustomerGroupExportQuery;
import com.teldatro.pr.service.CustomerGroupService;
import com.teldatro.pr.vo.AgeDistributionVo;
import com.teldatro.pr.vo.FlowGroupDistributionExpandVo;
import com.teldatro.pr.vo.GenderDistributionVo;
import com.teldatro.pr.vo.GroupDistributionVo;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * @description 客流客群
 */
@Service("customerGroupService")
public class CustomerGroupServiceImpl implements CustomerGroupService {

    private static final Logger log = LoggerFactory.getLogger(CustomerGroupServiceImpl.class);

    @Resource
    private DepartmentProvider departmentProvider;

    @Resource
    private AgeConfigService ageConfigService;

    @Resource
    private ShopFlowTagRepository shopFlowTagRepository;

    @Resource
    private PassengerFlowRepository passengerFlowRepository;

    @Resource
    private DepartmentService departmentService;

    @Resource
    private MessageSource messageSource;

    /**
     * Prefix for the age part of an export message key, so age type 2 gives "a2".
     */
    public static final String AGE_ABBREVIATION = "a";

    /**
     * Prefix for the gender part of an export message key, so gender index 1 gives "g1".
     */
    public static final String GENDER_ABBREVIATION = "g";

    @Override
    public GroupDistributionVo getPersonalizationAgeGroupAndGenderDistribution(BasicQuery query) {
        Context context = Context.getContextFromThreadLocal();
        List<Integer> depIds = departmentService.getDepIdsByIdStr(query.getId(), context.getEnterpriseId(), context.getUserId());
        if (CollectionUtils.isEmpty(depIds)) {
            return new GroupDistributionVo();
        }
        return getPersonalizationAgeGroupAndGenderDistribution(depIds, query);
    }

    @Override
    public DynamicExportDataBo exportFlowGroupDistribution(CustomerGroupExportQuery query) {
        DynamicExportDataBo res = new DynamicExportDataBo();
        Context context = Context.getContextFromThreadLocal();
        // Loads full department objects rather than ids, because export rows need each
        // department's name and shop id.
        List<DepartmentDTO> deps = departmentService.getDepsByIdStr(query.getId(), context.getEnterpriseId(), context.getUserId());
        if (CollectionUtils.isEmpty(deps)) {
            return res;
        }
        List<Integer> depIds = deps.stream().map(DepartmentDTO::getId).collect(Collectors.toList());
        // Comes from the context, or else from the first department; throws BizException when
        // neither has one.
        Integer enterpriseId = getEnterpriseId(depIds);
        // Only enabled configs are kept, and their order sets the order of the age columns in both
        // the header and the rows.
        List<AgeConfig> ageConfigs = ageConfigService.getAgeGroupConfig(enterpriseId).stream().filter(AgeConfig::getEnable).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ageConfigs)) {
            return res;
        }
        List<Integer> tagIds = shopFlowTagRepository.getPrimaryTagIds(depIds);
        // Counters for the whole selection, summed over every returned record.
        List<CustomerGroupDistributionBo> groupDistributionBos = getCustomerGroupDistributionBos(ageConfigs);
        // 映射门店id和分布信息
        Map<Integer, List<CustomerGroupDistributionBo>> depGroupDistributionBosMap = new HashMap<>();
        // For ids starting with "O_", each department gets its own counter list from a separate
        // builder call, so per-department counts never share objects with each other or with the
        // overall counters.
        if (query.getId().startsWith("O_")) {
            for (Integer depId : depIds) {
                depGroupDistributionBosMap.put(depId, getCustomerGroupDistributionBos(ageConfigs));
            }
        }
        TimeQry param = TimeQry.builder()
                .setBasicParams(depIds, tagIds, LocalDateTimeUtils.convertTimeStr2LDT(query.getStartTime()), LocalDateTimeUtils.convertTimeStr2LDT(query.getEndTime()))
                .setHourFilterParams(query.getStartHour(), query.getEndHour()).setOnBusinessTime(query.getIsOnBusinessTime()).build();
        // Uses the grouped-by-department query so that records carry depId for the per-department
        // split below.
        List<PassengerFlow> passengerFlows = passengerFlowRepository.listValidPassengerFlowDistributionGroupByDepId(param);
        fillCustomerGroupDistribution(groupDistributionBos, passengerFlows);
        // Records are regrouped by department; for ids without the "O_" prefix the map is empty,
        // so every group is skipped.
        Map<Integer, List<PassengerFlow>> depIdMap = passengerFlows.stream().collect(Collectors.groupingBy(PassengerFlow::getDepId));
        for (Map.Entry<Integer, List<PassengerFlow>> entry : depIdMap.entrySet()) {
            Integer depId = entry.getKey();
            List<PassengerFlow> depPassengerFlows = entry.getValue();
            List<CustomerGroupDistributionBo> customerGroupDistributionBos = depGroupDistributionBosMap.get(depId);
            if (customerGroupDistributionBos == null) {
                continue;
            }
            fillCustomerGroupDistribution(customerGroupDistributionBos, depPassengerFlows);
        }
        List<FlowGroupDistributionExpandVo> flowGroupDistributionList = new ArrayList<>();
        FlowGroupDistributionExpandVo thisData = new FlowGroupDistributionExpandVo();
        thisData.setName(departmentService.getNameByIdStr(query.getId()));
        GroupDistributionVo ageAndGenderDistribution = getAgeAndGenderDistribution(groupDistributionBos, ageConfigs);
        thisData.setAgeDistribution(ageAndGenderDistribution.getAgeDistribution());
        thisData.setGenderDistribution(ageAndGenderDistribution.getGenderDistribution());
        // For a store id, the first department supplies the shop id and department id of the
        // summary row.
        if (departmentService.isStore(query.getId())) {
            DepartmentDTO dep = deps.get(0);
            thisData.setShopId(dep.getShopId());
            thisData.setDepId(dep.getId());
        }
        flowGroupDistributionList.add(thisData);
        // Adds one row per department after the summary row; deps.get(i) matches depIds.get(i)
        // because depIds was mapped from deps in order, and departments with no records still get
        // a row of zero counts from their prebuilt counters.
        if (query.getId().startsWith("O_")) {
            for (int i = 0; i < depIds.size(); i++) {
                FlowGroupDistributionExpandVo flowGroupDistributionExpandVo = new FlowGroupDistributionExpandVo();
                GroupDistributionVo distribution = getAgeAndGenderDistribution(depGroupDistributionBosMap.get(depIds.get(i)), ageConfigs);
                flowGroupDistributionExpandVo.setAgeDistribution(distribution.getAgeDistribution());
                flowGroupDistributionExpandVo.setGenderDistribution(distribution.getGenderDistribution());
                flowGroupDistributionExpandVo.setName(deps.get(i).getName());
                flowGroupDistributionExpandVo.setDepId(deps.get(i).getId());
                flowGroupDistributionExpandVo.setShopId(deps.get(i).getShopId());
                flowGroupDistributionList.add(flowGroupDistributionExpandVo);
            }
        }
        // Header columns are the shop id, the name, then one per age config, then one per gender,
        // then age by gender, then gender by age; each cell is a single-item list.
        Locale locale = context.getLocale();
        List<List<String>> headList = new ArrayList<>();
        String shopId = messageSource.getMessage("passenger.export.shopId", null, locale);
        headList.add(List.of(shopId));
        String flowGroupDepName = messageSource.getMessage("passenger.export.flowGroup.depName", null, locale);
        headList.add(List.of(flowGroupDepName));
        boolean needAge = query.getNeedAge();
        boolean needGender = query.getNeedGender();
        // Age columns use the config's own name when its age type is -1, and otherwise a localized
        // message.
        if (needAge) {
            for (AgeConfig ageConfig : ageConfigs) {
                headList.add(List.of(generateAgeName(ageConfig.getAgeType(), ageConfig.getName(), null, locale)));
            }
        }
        if (needGender) {
            for (PassengerFlow.GenderEnum genderEnum : PassengerFlow.GenderEnum.values()) {
                headList.add(List.of(generateGenderName(genderEnum.getIndex(), null, null, locale)));
            }
        }
        // The combined columns appear only when both age and gender are requested, in age-major
        // and then gender-major order.
        if (needAge && needGender) {
            for (AgeConfig ageConfig : ageConfigs) {
                for (PassengerFlow.GenderEnum genderEnum : PassengerFlow.GenderEnum.values()) {
                    headList.add(List.of(generateAgeName(ageConfig.getAgeType(), ageConfig.getName(), genderEnum.getIndex(), locale)));
                }
            }
            for (PassengerFlow.GenderEnum genderEnum : PassengerFlow.GenderEnum.values()) {
                for (AgeConfig ageConfig : ageConfigs) {
                    headList.add(List.of(generateGenderName(genderEnum.getIndex(), ageConfig.getAgeType(), ageConfig.getName(), locale)));
                }
            }
        }
        // Row values are written in the same order as the header: ageDistribution follows
        // ageConfigs and genderDistribution follows GenderEnum.values(), so each value lines up
        // with its column.
        List<List<?>> dataList = new ArrayList<>();
        for (FlowGroupDistributionExpandVo expandVo : flowGroupDistributionList) {
            List<Object> dataLine = new ArrayList<>();
            // A blank shop id is exported as "-".
            dataLine.add(StringUtils.isNotBlank(expandVo.getShopId()) ? expandVo.getShopId() : "-");
            dataLine.add(expandVo.getName());
            List<AgeDistributionVo> ageDistribution = expandVo.getAgeDistribution();
            List<GenderDistributionVo> genderDistribution = expandVo.getGenderDistribution();
            if (needAge) {
                for (AgeDistributionVo vo : ageDistribution) {
                    dataLine.add(vo.getPeopleNum());
                }
            }
            if (needGender) {
                for (GenderDistributionVo vo : genderDistribution) {
                    dataLine.add(vo.getPeopleNum());
                }
            }
            if (needAge && needGender) {
                for (AgeDistributionVo vo : ageDistribution) {
                    for (GenderDistributionVo genderVo : vo.getGenderDistribution()) {
                        dataLine.add(genderVo.getPeopleNum());
                    }
                }
                for (GenderDistributionVo vo : genderDistribution) {
                    for (AgeDistributionVo ageVo : vo.getAgeDistribution()) {
                        dataLine.add(ageVo.getPeopleNum());
                    }
                }
            }
            dataList.add(dataLine);
        }
        res.setHeadList(headList);
        res.setDataList(dataList);
        return res;
    }

    /**
     * @description 生成年龄字符串
     */
    private String generateAgeKey(Integer ageType, String ageName, Integer gender) {
        if (ageType == -1) {
            if (gender == null) {
                return ageName;
            }
            return StrUtil.concat(true, ageName, GENDER_ABBREVIATION, String.valueOf(gender));
        }
        if (gender == null) {
            return AGE_ABBREVIATION + ageType;
        }
        return StrUtil.concat(true, AGE_ABBREVIATION, String.valueOf(ageType), GENDER_ABBREVIATION, String.valueOf(gender));
    }

    /**
     * @description 生成性别字符串
     */
    private String generateGenderKey(Integer gender, Integer ageType, String ageName) {
        if (ageType == null) {
            return GENDER_ABBREVIATION + gender;
        }
        if (ageType == -1) {
            return StrUtil.concat(true, GENDER_ABBREVIATION, String.valueOf(gender), ageName);
        }
        return StrUtil.concat(true, GENDER_ABBREVIATION, String.valueOf(gender), AGE_ABBREVIATION, String.valueOf(ageType));
    }

    /**
     * For age type -1 with no gender it returns the config name unchanged; with a gender it looks
     * up the key "ag" plus the gender and passes the name as the message argument. Every other age
     * type uses the key from generateAgeKey.
     */
    private String generateAgeName(Integer ageType, String ageName, Integer gender, Locale locale) {
        if (ageType == -1) {
            if (gender == null) {
                return ageName;
            }
            return messageSource.getMessage("passenger.attributes.export.name." + StrUtil.concat(true, AGE_ABBREVIATION, GENDER_ABBREVIATION, String.valueOf(gender)), new Object[]{ageName}, locale);
        }
        return messageSource.getMessage("passenger.attributes.export.name." + generateAgeKey(ageType, ageName, gender), null, locale);
    }

    /**
     * With no age type it looks up the plain gender key. With age type -1 it looks up "g", the
     * gender and "a", passing the config name as the argument; otherwise it uses the full
     * gender-and-age key.
     */
    private String generateGenderName(Integer gender, Integer ageType, String ageName, Locale locale) {
        if (ageType == null) {
            return messageSource.getMessage("passenger.attributes.export.name." + generateGenderKey(gender, ageType, ageName), null, locale);
        }
        if (ageType == -1) {
            return messageSource.getMessage("passenger.attributes.export.name." + StrUtil.concat(true, GENDER_ABBREVIATION, String.valueOf(gender), AGE_ABBREVIATION), new Object[]{ageName}, locale);
        }
        return messageSource.getMessage("passenger.attributes.export.name." + generateGenderKey(gender, ageType, ageName), null, locale);
    }

    /**
     * Returns an empty vo when there are no department ids or no enabled age configs, so later
     * steps can rely on both lists being non-empty.
     */
    public GroupDistributionVo getPersonalizationAgeGroupAndGenderDistribution(List<Integer> depIds, BasicQuery query) {
        if (CollectionUtils.isEmpty(depIds)) {
            return new GroupDistributionVo();
        }
        // 获取年龄分段
        Integer enterpriseId = getEnterpriseId(depIds);
        List<AgeConfig> ageConfigs = ageConfigService.getAgeGroupConfig(enterpriseId).stream().filter(AgeConfig::getEnable).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ageConfigs)) {
            return new GroupDistributionVo();
        }
        return getGroupDistributionVo(depIds, query, ageConfigs);
    }

    /**
     * Follows the same pipeline as the export's overall row, but uses the ungrouped flow query and
     * skips the per-department split.
     */
    private GroupDistributionVo getGroupDistributionVo(List<Integer> depIds, BasicQuery query, List<AgeConfig> ageConfigs) {
        List<Integer> tagIds = shopFlowTagRepository.getPrimaryTagIds(depIds);
        List<CustomerGroupDistributionBo> groupDistributionBos = getCustomerGroupDistributionBos(ageConfigs);
        TimeQry param = TimeQry.builder()
                .setBasicParams(depIds, tagIds, LocalDateTimeUtils.convertTimeStr2LDT(query.getStartTime()), LocalDateTimeUtils.convertTimeStr2LDT(query.getEndTime()))
                .setHourFilterParams(query.getStartHour(), query.getEndHour()).setOnBusinessTime(query.getIsOnBusinessTime()).build();
        List<PassengerFlow> passengerFlows = passengerFlowRepository.listValidPassengerFlowDistribution(param);
        fillCustomerGroupDistribution(groupDistributionBos, passengerFlows);
        return getAgeAndGenderDistribution(groupDistributionBos, ageConfigs);
    }

    /**
     * For each record with a non-null age, finds the first counter whose range holds the age and
     * whose gender equals the record's, treating a null bound as open, and adds the record's
     * inCount1 to it. Because of the break, a record counts once, toward the earliest matching
     * config. E.g. with configs 0-17 and 18-30, a record of age 18, gender 1 and inCount1 5 adds 5
     * to the 18-30 counter for gender 1. Records with no matching config or gender are dropped.
     */
    private void fillCustomerGroupDistribution(List<CustomerGroupDistributionBo> details, List<PassengerFlow> passengerFlows) {
        if (CollectionUtils.isNotEmpty(passengerFlows)) {
            for (PassengerFlow passengerFlow : passengerFlows) {
                Integer age = passengerFlow.getAge();
                Integer gender = passengerFlow.getGender();
                for (CustomerGroupDistributionBo bo : details) {
                    if (age != null && (bo.getAgeFrom() == null || bo.getAgeFrom() <= age) && (bo.getAgeTo() == null || age <= bo.getAgeTo()) && bo.getGender().equals(gender)) {
                        bo.setPeopleNum(bo.getPeopleNum() + passengerFlow.getInCount1());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds fresh views from the configs. Each counter's number is added to the age bucket with
     * the same division type and name and to that bucket's gender entry, and also to the gender
     * bucket with the same index and to that bucket's age entry. Both top-level views therefore
     * sum to the same total.
     */
    private GroupDistributionVo getAgeAndGenderDistribution(List<CustomerGroupDistributionBo> distributions, List<AgeConfig> ageConfigs) {
        List<AgeDistributionVo> ageDistribution = getAgeDistribution(ageConfigs);
        List<GenderDistributionVo> genderDistribution = getGenderDistribution(ageConfigs);
        for (CustomerGroupDistributionBo bo : distributions) {
            for (AgeDistributionVo ageVo : ageDistribution) {
                if (bo.getAgeDivisionType().equals(ageVo.getAgeDivisionType()) && Objects.equals(bo.getAgeName(), ageVo.getName())) {
                    ageVo.setPeopleNum(ageVo.getPeopleNum() + bo.getPeopleNum());
                    for (GenderDistributionVo vo : ageVo.getGenderDistribution()) {
                        if (bo.getGender().equals(vo.getGender())) {
                            vo.setPeopleNum(vo.getPeopleNum() + bo.getPeopleNum());
                            break;
                        }
                    }
                    break;
                }

            }
            for (GenderDistributionVo genderVo : genderDistribution) {
                if (bo.getGender().equals(genderVo.getGender())) {
                    genderVo.setPeopleNum(genderVo.getPeopleNum() + bo.getPeopleNum());
                    for (AgeDistributionVo vo : genderVo.getAgeDistribution()) {
                        if (bo.getAgeDivisionType().equals(vo.getAgeDivisionType()) && Objects.equals(bo.getAgeName(), vo.getName())) {
                            vo.setPeopleNum(vo.getPeopleNum() + bo.getPeopleNum());
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // 计算占比
        calculateAgeProportion(ageDistribution);
        for (AgeDistributionVo vo : ageDistribution) {
            calculateGenderProportion(vo.getGenderDistribution());
        }
        calculateGenderProportion(genderDistribution);
        for (GenderDistributionVo vo : genderDistribution) {
            calculateAgeProportion(vo.getAgeDistribution());
        }
        return new GroupDistributionVo(ageDistribution, genderDistribution);
    }

    /**
     * 按性别划分，年龄进行计数
     */
    private List<GenderDistributionVo> getGenderDistribution(List<AgeConfig> ageConfigs) {
        List<GenderDistributionVo> res = new ArrayList<>();
        PassengerFlow.GenderEnum[] genderEnums = PassengerFlow.GenderEnum.values();
        for (PassengerFlow.GenderEnum genderEnum : genderEnums) {
            GenderDistributionVo vo = new GenderDistributionVo();
            vo.setGender(genderEnum.getIndex());
            List<AgeDistributionVo> ageDistribution = new ArrayList<>();
            for (AgeConfig ageConfig : ageConfigs) {
                AgeDistributionVo ageVo = new AgeDistributionVo();
                ageVo.setAgeDivisionType(ageConfig.getAgeType());
                ageVo.setName(ageConfig.getName());
                ageVo.setAgeFrom(ageConfig.getAgeFrom());
                ageVo.setAgeTo(ageConfig.getAgeTo());
                ageDistribution.add(ageVo);
            }
            vo.setAgeDistribution(ageDistribution);
            res.add(vo);
        }
        return res;
    }

    /**
     * 按年龄划分，性别进行计数
     */
    private List<AgeDistributionVo> getAgeDistribution(List<AgeConfig> ageConfigs) {
        List<AgeDistributionVo> res = new ArrayList<>();
        PassengerFlow.GenderEnum[] genderEnums = PassengerFlow.GenderEnum.values();
        for (AgeConfig ageConfig : ageConfigs) {
            AgeDistributionVo vo = new AgeDistributionVo();
            vo.setAgeDivisionType(ageConfig.getAgeType());
            vo.setName(ageConfig.getName());
            vo.setAgeFrom(ageConfig.getAgeFrom());
            vo.setAgeTo(ageConfig.getAgeTo());
            List<GenderDistributionVo> genderDistribution = new ArrayList<>();
            for (PassengerFlow.GenderEnum genderEnum : genderEnums) {
                GenderDistributionVo genderVo = new GenderDistributionVo();
                genderVo.setGender(genderEnum.getIndex());
                genderDistribution.add(genderVo);
            }
            vo.setGenderDistribution(genderDistribution);
            res.add(vo);
        }
        return res;
    }

    /**
     * Builds counters in config-major order, one per config and gender; e.g. three configs and two
     * gender values give six counters. Each call returns new objects, which the per-department
     * export counters rely on.
     */
    private static List<CustomerGroupDistributionBo> getCustomerGroupDistributionBos(List<AgeConfig> ageConfigs) {
        List<CustomerGroupDistributionBo> groupDistributionBos = new ArrayList<>();
        PassengerFlow.GenderEnum[] genderEnums = PassengerFlow.GenderEnum.values();
        for (AgeConfig ageConfig : ageConfigs) {
            for (PassengerFlow.GenderEnum genderEnum : genderEnums) {
                CustomerGroupDistributionBo bo = new CustomerGroupDistributionBo();
                bo.setAgeDivisionType(ageConfig.getAgeType());
                bo.setAgeName(ageConfig.getName());
                bo.setAgeFrom(ageConfig.getAgeFrom());
                bo.setAgeTo(ageConfig.getAgeTo());
                bo.setGender(genderEnum.getIndex());
                groupDistributionBos.add(bo);
            }
        }
        return groupDistributionBos;
    }

    /**
     * Prefers the context's enterprise id. Otherwise it looks up the first department through the
     * provider, so callers must pass a non-empty list, and it throws a PARAM_ERROR BizException
     * when that department or its enterprise id is missing.
     */
    private Integer getEnterpriseId(List<Integer> depIds) {
        Context context = Context.getContextFromThreadLocal();
        Integer enterpriseId = null;
        if (context != null && context.getEnterpriseId() != null) {
            enterpriseId = context.getEnterpriseId();
        } else {
            log.warn("token无企业id");
            Integer depId = depIds.get(0);
            DepartmentDTO dep = departmentProvider.getById(depId);
            if (dep == null || dep.getEnterpriseId() == null) {
                log.warn("第一家门店无企业id");
                throw new BizException(BaseResult.ResultCodeEnum.PARAM_ERROR.getCode(), BaseResult.ResultCodeEnum.PARAM_ERROR.getMessage());
            }
            enterpriseId = dep.getEnterpriseId();
        }
        return enterpriseId;
    }

    /**
     * 根据计数由小到大计算占比
     */
    public void calculateAgeProportion(List<AgeDistributionVo> ageDistributions) {
        List<AgeDistributionVo> sorted = ageDistributions.stream().sorted(Comparator.comparing(AgeDistributionVo::getPeopleNum)).collect(Collectors.toList());
        List<Integer> counts = sorted.stream().map(AgeDistributionVo::getPeopleNum).collect(Collectors.toList());
        List<BigDecimal> rates = NumberUtils.calculateProportion(counts);
        for (AgeDistributionVo vo : ageDistributions) {
            for (int i = 0; i < sorted.size(); i++) {
                if (Objects.equals(vo.getAgeFrom(), sorted.get(i).getAgeFrom()) &&
                        Objects.equals(vo.getAgeTo(), sorted.get(i).getAgeTo()) &&
                        Objects.equals(vo.getAgeDivisionType(), sorted.get(i).getAgeDivisionType()) &&
                        Objects.equals(vo.getName(), sorted.get(i).getName())) {
                    vo.setPercentage(rates.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Same approach as the age version, but each rate is mapped back to its bucket by gender index
     * alone.
     */
    public void calculateGenderProportion(List<GenderDistributionVo> genderDistributions) {
        List<GenderDistributionVo> sorted = genderDistributions.stream().sorted(Comparator.comparing(GenderDistributionVo::getPeopleNum)).collect(Collectors.toList());
        List<Integer> counts = sorted.stream().map(GenderDistributionVo::getPeopleNum).collect(Collectors.toList());
        List<BigDecimal> rates = NumberUtils.calculateProportion(counts);
        for (GenderDistributionVo vo : genderDistributions) {
            for (int i = 0; i < sorted.size(); i++) {
                if (Objects.equals(vo.getGender(), sorted.get(i).getGender())) {
                    vo.setPercentage(rates.get(i));
                    break;
                }
            }
        }
    }
}
