package com.teldatro.stubs;

import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.module.shared.Session;
import com.teldatro.organize.common.model.mo.DepIdAndTagMo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.organize.common.model.pojo.OrganizePojo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The data that the stand-ins of the organization service, the device service and the sign-in
 * module answer from, read from the JSON file that the setting teldatro.stub.data names.
 */
@Data
public class StubData {

    private List<DepartmentPojo> departments = new ArrayList<>();

    private List<OrganizePojo> organizations = new ArrayList<>();

    /**
     * One row per store tag and department
     */
    private List<DepIdAndTagMo> storeTags = new ArrayList<>();

    private List<Privilege> privileges = new ArrayList<>();

    private List<DeviceStatusMo> devices = new ArrayList<>();

    private List<Session> sessions = new ArrayList<>();

    /**
     * The departments a user of an enterprise may see
     */
    @Data
    public static class Privilege {

        private Integer userId;

        private Integer groupId;

        private List<Integer> depIds;
    }
}
