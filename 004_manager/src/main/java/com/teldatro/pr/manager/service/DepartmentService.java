package com.teldatro.pr.manager.service;

import com.teldatro.pr.manager.support.basic.dto.DepartmentDTO;

import java.util.List;

public interface DepartmentService {

    /**
     * Takes one id string, or several joined by commas; enterpriseId and userId scope the match.
     */
    List<Integer> getDepIdsByIdStr(String ids,Integer enterpriseId,Integer userId);

    List<DepartmentDTO> getDepsByIdStr(String ids,Integer enterpriseId,Integer userId);


    String getNameByIdStr(String ids);

    Boolean isStore(String ids);
}
