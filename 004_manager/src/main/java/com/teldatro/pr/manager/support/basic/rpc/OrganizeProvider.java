/*
 * Looks up an organization by id through the injected OrganizeApi client and copies the result
 * into an OrganizeDTO. A null id, a null response, an error flag or empty data all yield null
 * rather than an exception.
 */
package com.teldatro.pr.manager.support.basic.rpc;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.OrganizePojo;
import com.teldatro.organize.sdk.api.OrganizeApi;
import com.teldatro.pr.manager.support.basic.dto.OrganizeDTO;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OrganizeProvider {
    private static final Logger log = LoggerFactory.getLogger(OrganizeProvider.class);

    @Resource
    private OrganizeApi organizeApi;

    public OrganizeDTO getById(Integer id) {
        if (id == null) {
            return null;
        }
        BaseResult<OrganizePojo> res = organizeApi.getOrganizeById(id);
        // The null check on res must come before its getters are called. Every failure case
        // collapses to null, so callers cannot tell a missing organization from a failed call.
        if (res == null || res.getIsError() || res.getData() == null) {
            return null;
        }
        OrganizePojo pojo = res.getData();
        return pojo2DTO(pojo);
    }

    private OrganizeDTO pojo2DTO(OrganizePojo pojo) {
        if (pojo == null) {
            return null;
        }
        OrganizeDTO dto = new OrganizeDTO();
        dto.setId(pojo.getId());
        dto.setName(pojo.getName());
        dto.setOrgCode(pojo.getOrgCode());
        dto.setLevel(pojo.getLevel());
        dto.setPid(pojo.getPid());
        // Some fields are renamed on the way: groupId becomes enterpriseId, orderer becomes
        // sequence and otype becomes type.
        dto.setEnterpriseId(pojo.getGroupId());
        dto.setSequence(pojo.getOrderer());
        dto.setType(pojo.getOtype());
        return dto;
    }
}
