package com.teldatro.stubs;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdAndTagMo;
import com.teldatro.organize.common.model.mo.DepartmentAndOrganizeAndUserMo;
import com.teldatro.organize.common.model.mo.SimpleDepartmentMo;
import com.teldatro.organize.common.model.mo.UsersAndOrgsMo;
import com.teldatro.organize.common.model.pojo.DepAndTagsPojo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.organize.common.model.pojo.OrganizePojo;
import com.teldatro.organize.sdk.api.DepartmentApi;
import com.teldatro.organize.sdk.api.DepartmentTagApi;
import com.teldatro.organize.sdk.api.OrganizeApi;
import com.teldatro.organize.sdk.api.UserDepPrivilegeApi;
import com.teldatro.organize.sdk.api.UserDepartmentApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the organization service: answers the SDK's calls from the stub data file.
 */
public class OrganizeServiceStub implements DepartmentApi, DepartmentTagApi, UserDepPrivilegeApi, UserDepartmentApi, OrganizeApi {

    private final StubData data;

    public OrganizeServiceStub(StubData data) {
        this.data = data;
    }

    @Override
    public BaseResult<DepartmentPojo> getDepartmentById(Integer id) {
        return BaseResult.success(data.getDepartments().stream().filter(d -> d.getId().equals(id)).findFirst().orElse(null));
    }

    @Override
    public BaseResult<List<DepartmentPojo>> getDepartmentByIds(List<Integer> ids) {
        return BaseResult.success(data.getDepartments().stream().filter(d -> ids.contains(d.getId())).toList());
    }

    @Override
    public BaseResult<List<DepartmentPojo>> getDepListByEnterpriseId(Integer enterpriseId) {
        return BaseResult.success(data.getDepartments().stream().filter(d -> d.getGroupId().equals(enterpriseId)).toList());
    }

    @Override
    public BaseResult<List<Integer>> getDepIdsByEnterpriseId(Integer enterpriseId) {
        return BaseResult.success(getDepListByEnterpriseId(enterpriseId).getData().stream().map(DepartmentPojo::getId).toList());
    }

    @Override
    public BaseResult<List<DepartmentPojo>> getPrivilegeDepBeanByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag) {
        return BaseResult.success(data.getDepartments().stream().filter(d -> maySee(userId, groupId, d.getId())).toList());
    }

    @Override
    public BaseResult<List<Integer>> getPrivilegeDepIdByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag) {
        return BaseResult.success(getPrivilegeDepBeanByUserIdAndGroupId(userId, groupId, flag).getData().stream().map(DepartmentPojo::getId).toList());
    }

    /**
     * The rows of the asked tags (and of their child tags with showChildTag) whose department the
     * user may see; a tag's row without department only with showNullTag.
     */
    @Override
    public BaseResult<List<DepIdAndTagMo>> getUsersTagByTags(DepAndTagsPojo pojo) {
        List<DepIdAndTagMo> res = new ArrayList<>();
        for (DepIdAndTagMo row : data.getStoreTags()) {
            // A row is asked when its own tag is listed or, with showChildTag, when its parent tag
            // is listed, so only one level of child tags is matched.
            boolean asked = pojo.getTagIds().contains(row.getTagId())
                    || Boolean.TRUE.equals(pojo.getShowChildTag()) && pojo.getTagIds().contains(row.getParentId());
            boolean shown = row.getDepId() == null ? Boolean.TRUE.equals(pojo.getShowNullTag()) : maySee(pojo.getUserId(), pojo.getGroupId(), row.getDepId());
            if (asked && shown) {
                DepIdAndTagMo mo = new DepIdAndTagMo();
                mo.setDepId(row.getDepId());
                // A row without department finds no department here, so its depName stays null.
                DepartmentPojo dep = getDepartmentById(row.getDepId()).getData();
                mo.setDepName(dep == null ? null : dep.getName());
                mo.setTagId(row.getTagId());
                mo.setTagName(Boolean.TRUE.equals(pojo.getShowTagName()) ? row.getTagName() : null);
                mo.setParentId(row.getParentId());
                mo.setSort(row.getSort());
                res.add(mo);
            }
        }
        return BaseResult.success(res);
    }

    /**
     * One entry per asked organization ("O_n") of the enterprise, with the departments in it that
     * the user may see.
     */
    @Override
    public BaseResult<List<DepartmentAndOrganizeAndUserMo>> getUserAndDepByUserAndOrgId(UsersAndOrgsMo mo) {
        List<DepartmentAndOrganizeAndUserMo> res = new ArrayList<>();
        for (OrganizePojo org : data.getOrganizations()) {
            // Organizations are matched by "O_" plus their id, so id 3 matches only "O_3".
            if (!org.getGroupId().equals(mo.getGroupId()) || !mo.getOrganizeIds().contains("O_" + org.getId())) {
                continue;
            }
            DepartmentAndOrganizeAndUserMo item = new DepartmentAndOrganizeAndUserMo();
            item.setOrganizeId(org.getId());
            item.setOrganizeName(org.getName());
            item.setDepartmentMoList(data.getDepartments().stream()
                    .filter(d -> org.getId().equals(d.getOrganizeId()) && maySee(mo.getUserId(), mo.getGroupId(), d.getId()))
                    .map(d -> {
                        SimpleDepartmentMo dep = new SimpleDepartmentMo();
                        dep.setId(d.getId());
                        return dep;
                    }).toList());
            res.add(item);
        }
        return BaseResult.success(res);
    }

    @Override
    public BaseResult<OrganizePojo> getOrganizeById(Integer id) {
        return BaseResult.success(data.getOrganizations().stream().filter(o -> o.getId().equals(id)).findFirst().orElse(null));
    }

    /**
     * A user may see a department when any privilege row for that user and enterprise lists it;
     * the callers' flag arguments are ignored.
     */
    private boolean maySee(Integer userId, Integer groupId, Integer depId) {
        return data.getPrivileges().stream().anyMatch(p -> p.getUserId().equals(userId)
                && p.getGroupId().equals(groupId) && p.getDepIds().contains(depId));
    }
}
