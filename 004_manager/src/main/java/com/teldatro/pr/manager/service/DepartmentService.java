package com.teldatro.pr.manager.service;

import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;

import java.util.List;

public interface DepartmentService {

    /**
     * Takes one id string; status and companyId narrow the match.
     */
    List<Integer> getDepIdsByIdStr(String ids,Integer status,Integer companyId);

    List<DepartmentDTO> getDepsByIdStr(String ids,Integer status,Integer companyId);


    String getNameByIdStr(String ids);

    Boolean isStore(String parentIdStr);
}
