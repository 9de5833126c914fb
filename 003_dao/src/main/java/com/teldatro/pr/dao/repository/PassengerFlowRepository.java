/*
 * Service contract for PassengerFlow rows. Its two list methods take a TimeQry, and the
 * implementation forwards it directly to the mapper queries of the same names.
 */
package com.teldatro.pr.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.pr.dao.common.TimeQry;
import com.teldatro.pr.dao.entity.PassengerFlow;

import java.util.List;

/**
 * <p>
 * 人流量
 * 热力图 服务类
 * </p>
 *
 */
public interface PassengerFlowRepository extends IService<PassengerFlow> {

    List<PassengerFlow> listValidPassengerFlowDistribution(TimeQry param);

	List<PassengerFlow> listValidPassengerFlowDistributionGroupByDepId(TimeQry param);

}
