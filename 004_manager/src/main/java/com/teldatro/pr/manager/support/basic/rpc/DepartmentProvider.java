/*
 * Wraps the organization service's department, tag, user-department and privilege clients and
 * turns their BaseResult responses into this module's DTOs. Each public method checks its
 * arguments first and then makes one remote call. It returns an empty list or null when arguments
 * are missing, or when the response reports an error or carries no data. Department records are
 * converted in one place, pojo2Department, which the lookup and list methods share. The tag lookup
 * also groups departments under each requested tag and orders the tags by their sort value.
 */
package com.teldatro.pr.manager.support.basic.rpc;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdAndTagMo;
import com.teldatro.organize.common.model.mo.DepartmentAndOrganizeAndUserMo;
import com.teldatro.organize.common.model.mo.SimpleDepartmentMo;
import com.teldatro.organize.common.model.mo.UsersAndOrgsMo;
import com.teldatro.organize.common.model.pojo.DepAndTagsPojo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.organize.sdk.api.DepartmentApi;
import com.teldatro.organize.sdk.api.DepartmentTagApi;
import com.teldatro.organize.sdk.api.UserDepPrivilegeApi;
import com.teldatro.organize.sdk.api.UserDepartmentApi;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;
import com.teldatro.pr.manager.support.basic.dto.DepartmentTagDTO;
import com.teldatro.pr.manager.support.basic.dto.SubjectDepartmentDTO;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Component
public class DepartmentProvider {

    private static final Logger log = LoggerFactory.getLogger(DepartmentProvider.class);

    @Resource
    private UserDepartmentApi userDepartmentApi;
    @Resource
    private DepartmentTagApi departmentTagApi;
    @Resource
    private DepartmentApi departmentApi;
    @Resource
    private UserDepPrivilegeApi userDepPrivilegeApi;


    /**
     * Lists, for each requested organization the user can see within the group, the ids of its
     * departments. Requested ids are deduplicated while keeping their first order, and
     * organizations missing from the response are dropped. For organizeIds [3, 3, 5] where only 5
     * comes back, the result is a single entry with id "O_5".
     */
    public List<SubjectDepartmentDTO> getOrgDepartments(List<Integer> organizeIds, Integer groupId, Integer userId) {
        if (CollectionUtils.isEmpty(organizeIds) || Objects.isNull(groupId) || Objects.isNull(userId)) {
            return new ArrayList<>();
        }
        UsersAndOrgsMo mo = getUsersAndOrgsMo(organizeIds, groupId, userId);
        if (org.springframework.util.CollectionUtils.isEmpty(mo.getOrganizeIds())) {
            return new ArrayList<>();
        }
        BaseResult<List<DepartmentAndOrganizeAndUserMo>> userAndDepRes = userDepartmentApi.getUserAndDepByUserAndOrgId(mo);
        if (userAndDepRes.getIsError() || userAndDepRes.getData() == null) {
            return new ArrayList<>();
        }
        List<SubjectDepartmentDTO> res = new ArrayList<>();
        organizeIds.stream().distinct().forEach(id -> {
            DepartmentAndOrganizeAndUserMo ud = userAndDepRes.getData()
                    .stream()
                    .filter(o -> id.equals(o.getOrganizeId()))
                    .findFirst()
                    .orElse(null);
            if (ud != null) {
                SubjectDepartmentDTO sd = new SubjectDepartmentDTO()
                        .setId("O_" + ud.getOrganizeId())
                        .setName(ud.getOrganizeName());
                // An organization with no department list still gets an entry, with an empty id
                // list.
                List<Integer> childDepIds = CollectionUtils.isNotEmpty(ud.getDepartmentMoList()) ?
                        ud.getDepartmentMoList()
                                .stream()
                                .map(SimpleDepartmentMo::getId)
                                .collect(Collectors.toList()) : new ArrayList<>();
                sd.setDepIds(childDepIds);
                res.add(sd);
            }
        });
        return res;
    }


    /**
     * Builds the request with each organize id prefixed by "O_", the same form used for the
     * returned subject ids. Duplicates are sent as given, and user details are not requested.
     */
    private static UsersAndOrgsMo getUsersAndOrgsMo(List<Integer> organizeIds, Integer groupId, Integer userId) {
        UsersAndOrgsMo mo = new UsersAndOrgsMo();
        mo.setGroupId(groupId);
        mo.setUserId(userId);
        mo.setOrganizeIds(organizeIds
                .stream()
                .map(o -> "O_" + o)
                .collect(Collectors.toList()));
        mo.setShowUsers(false);
        return mo;
    }

    /**
     * Merges the departments of all given tags into one list and removes duplicates by
     * DepartmentDTO's own equality. Because a HashSet collects them, the result order follows
     * neither tag order nor department order. The enterprise id is passed on as the group id.
     */
    public List<DepartmentDTO> listDepartmentByUserTagIds(Integer enterpriseId, Integer userId, List<Integer> tagIds) {
        Set<DepartmentDTO> departmentSet = new HashSet<>();
        //根据用户标签标识查询部门列表
        List<DepartmentTagDTO> departmentTagList = getTagsAndDeptListByTags(enterpriseId, tagIds, userId);
        departmentTagList.forEach(departmentTag -> departmentSet.addAll(departmentTag.getDepartmentList()));
        return new ArrayList<>(departmentSet);
    }

    /**
     * 根据标签查询部门
     */
    public List<DepartmentTagDTO> getTagsAndDeptListByTags(Integer groupId, List<Integer> tagIds, Integer userId) {
        // Returns one entry per requested tag, even a tag the response does not mention, and a
        // duplicated tag id yields a duplicated entry. On missing arguments or a failed call the
        // list is empty.
        List<DepartmentTagDTO> result = new ArrayList<>();
        if (Objects.isNull(groupId) || Objects.isNull(userId) || org.springframework.util.CollectionUtils.isEmpty(tagIds)) {
            return result;
        }
        DepAndTagsPojo tagsPojo = new DepAndTagsPojo();
        tagsPojo.setGroupId(groupId);
        tagsPojo.setUserId(userId);
        tagsPojo.setTagIds(tagIds);
        // Child tags are requested as well, and their rows are folded into the parent's department
        // list below through the parentId match.
        tagsPojo.setShowChildTag(true);
        tagsPojo.setShowTagName(true);
        tagsPojo.setShowNullTag(true);
        BaseResult<List<DepIdAndTagMo>> usersTagByTags = departmentTagApi.getUsersTagByTags(tagsPojo);
        log.info("departmentTagApi.getUsersTagByTags = {}", JSON.toJSONString(usersTagByTags));
        if (Objects.nonNull(usersTagByTags) && !usersTagByTags.getIsError() && Objects.nonNull(usersTagByTags.getData())) {
            List<DepIdAndTagMo> data = usersTagByTags.getData();
            tagIds.forEach(tagId -> {
                // Rows without a department are dropped, and rows for the tag itself or for a
                // direct child tag are kept. The TreeSet keyed on depId keeps only the first row
                // per department and leaves the list in ascending depId order, so rows [dep 9, dep
                // 4, dep 9] become [dep 4, dep 9].
                List<DepIdAndTagMo> currentTagDepList = data.stream()
                        .filter(depIdAndTagMo -> Objects.nonNull(depIdAndTagMo.getDepId()))
                        .filter(depIdAndTagMo -> (depIdAndTagMo.getTagId().equals(tagId) || (Objects.nonNull(depIdAndTagMo.getParentId()) && depIdAndTagMo.getParentId().equals(tagId))))
                        .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(DepIdAndTagMo::getDepId))),
                                ArrayList::new));
                // Name and sort come only from a row whose own tag id matches, never from a child
                // row; when no such row exists, both stay null.
                Optional<DepIdAndTagMo> first = data.stream().filter(depIdAndTagMo -> depIdAndTagMo.getTagId().equals(tagId)).findFirst();
                //标签用户部门列表信息
                DepartmentTagDTO departmentTag = new DepartmentTagDTO();
                departmentTag.setTagType(0);
                departmentTag.setTagId(tagId);
                departmentTag.setTagName(first.map(DepIdAndTagMo::getTagName).orElse(null));
                departmentTag.setSort(first.map(DepIdAndTagMo::getSort).orElse(null));

                List<DepartmentDTO> departmentList = new ArrayList<>();

                currentTagDepList.forEach(depIdAndTagMo -> {
                    DepartmentDTO department = new DepartmentDTO();
                    department.setId(depIdAndTagMo.getDepId());
                    department.setName(depIdAndTagMo.getDepName());
                    departmentList.add(department);
                });

                departmentTag.setDepartmentList(departmentList);
                result.add(departmentTag);
            });
        }
        // Puts tags that have a sort value first, by sort descending, and then tags without one,
        // by ascending tag id. Sorts 5, null (tag 7), 2, null (tag 4) come out as 5, 2, tag 4, tag
        // 7.
        Comparator<DepartmentTagDTO> comparator = (o1, o2) -> {
            Integer sort1 = o1.getSort();
            Integer sort2 = o2.getSort();

            if (Objects.nonNull(sort1) && Objects.nonNull(sort2)) {
                return sort2.compareTo(sort1);
            }
            if (Objects.nonNull(sort1)) {
                return -1;
            }
            if (Objects.nonNull(sort2)) {
                return 1;
            }
            return o1.getTagId().compareTo(o2.getTagId());
        };
        return result.stream().sorted(comparator).collect(Collectors.toList());
    }

    /**
     * Returns null for a null id, an error response or a missing department; otherwise it returns
     * the single record converted by pojo2Department.
     */
    public DepartmentDTO getById(Integer depId) {
        if (Objects.isNull(depId)) {
            return null;
        }
        BaseResult<DepartmentPojo> depRes = departmentApi.getDepartmentById(depId);
        log.info("departmentApi.getDepartmentById = {}", JSON.toJSONString(depRes));

        if (depRes.getIsError() || depRes.getData() == null) {
            return null;
        }
        DepartmentPojo pojo = depRes.getData();
        return pojo2Department(pojo);
    }

    /**
     * Copies the department fields one to one, except that the group id becomes enterpriseId and
     * the creation Date is converted to LocalDateTime.
     */
    private DepartmentDTO pojo2Department(DepartmentPojo pojo) {
        DepartmentDTO res = new DepartmentDTO();
        res.setId(pojo.getId());
        res.setName(pojo.getName());
        res.setAddress(pojo.getAddress());
        res.setEnterpriseId(pojo.getGroupId());
        res.setShopId(pojo.getShopId());
        res.setCreateTime(LocalDateTimeUtils.convertDateToLDT(pojo.getCreateTime()));
        res.setLongitude(pojo.getLongitude());
        res.setLatitude(pojo.getLatitude());
        res.setLocation(pojo.getLocation());
        res.setOrganizeId(pojo.getOrganizeId());
        res.setStoreArea(pojo.getStoreArea());
        res.setSalespersonNum(pojo.getSalespersonNum());
        res.setTimeZone(pojo.getTimeZone());
        return res;
    }

    /**
     * Any exception from the remote call is logged and turned into an empty list, so callers
     * cannot tell a failure from no matches. Both returned lists are unmodifiable.
     */
    public List<DepartmentDTO> listByIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return List.of();
        }
        try {
            BaseResult<List<DepartmentPojo>> baseResult = departmentApi.getDepartmentByIds(ids);
            if (Objects.isNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
                return List.of();
            }

            List<DepartmentPojo> data = baseResult.getData();
            return data.stream().map(this::pojo2Department).toList();
        } catch (Exception e) {
            log.error("listDeviceStatusByIds fail", e);
        }
        return List.of();
    }

    /**
     * Unlike listByIds, this method does not catch exceptions from the remote call, so they reach
     * the caller.
     */
    public List<DepartmentDTO> listByEnterpriseId(Integer enterpriseId) {
        if (Objects.isNull(enterpriseId)) {
            return List.of();
        }
        BaseResult<List<DepartmentPojo>> baseResult = departmentApi.getDepListByEnterpriseId(enterpriseId);
        if (Objects.isNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
            return List.of();
        }
        List<DepartmentPojo> data = baseResult.getData();
        return data.stream().map(this::pojo2Department).toList();
    }

    /**
     * Results are cached per enterprise id in the named cache of expireCacheManager, so the log
     * line and the remote call run only on a cache miss. Empty lists returned for failures are
     * cached like any other value. Caching applies only to calls made through the Spring proxy.
     */
    @Cacheable(value = "passenger.getDepIdsByEnterpriseId", cacheManager = "expireCacheManager")
    public List<Integer> getDepIdsByEnterpriseId(Integer enterpriseId) {
        log.info("getDepIdsByEnterpriseId enterpriseId = {}", enterpriseId);
        if (Objects.isNull(enterpriseId)) {
            return List.of();
        }
        BaseResult<List<Integer>> baseResult = departmentApi.getDepIdsByEnterpriseId(enterpriseId);
        if (Objects.isNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
            return List.of();
        }
        return baseResult.getData();
    }

    /**
     * Returns the departments the user holds privileges for in the enterprise; the client takes
     * the user id first. Missing arguments give an unmodifiable empty list, while a failed or
     * empty response gives a new mutable one.
     */
    public List<DepartmentDTO> getUASs(Integer enterpriseId, Integer userId) {
        if (Objects.isNull(enterpriseId) || Objects.isNull(userId)) {
            return List.of();
        }
        BaseResult<List<DepartmentPojo>> res = userDepPrivilegeApi.getPrivilegeDepBeanByUserIdAndGroupId(userId, enterpriseId, false);
        if (res == null || res.getIsError() || CollectionUtils.isEmpty(res.getData())) {
            return new ArrayList<>();
        }
        return res.getData()
                .stream()
                .map(this::pojo2Department)
                .collect(Collectors.toList());
    }

    /**
     * Runs the same privilege lookup as getUASs but returns only department ids, passed through
     * from the response without conversion.
     */
    public List<Integer> getUASIds(Integer enterpriseId, Integer userId) {
        if (Objects.isNull(enterpriseId) || Objects.isNull(userId)) {
            return List.of();
        }
        BaseResult<List<Integer>> res = userDepPrivilegeApi.getPrivilegeDepIdByUserIdAndGroupId(userId, enterpriseId, false);
        if (res == null || res.getIsError() || CollectionUtils.isEmpty(res.getData())) {
            return new ArrayList<>();
        }
        return res.getData();
    }
}
