/*
 * Delegates both list methods to the injected PassengerFlowMapper, so all filtering and grouping
 * live in that mapper's query definitions.
 */
package com.teldatro.pr.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.pr.dao.common.TimeQry;
import com.teldatro.pr.dao.entity.PassengerFlow;
import com.teldatro.pr.dao.mapper.PassengerFlowMapper;
import com.teldatro.pr.dao.repository.PassengerFlowRepository;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 人流量
 * 热力图 服务实现类
 * </p>
 *
 */
@Service("passengerFlowRepository")
public class PassengerFlowRepositoryImpl extends ServiceImpl<PassengerFlowMapper, PassengerFlow> implements PassengerFlowRepository {
	@Resource
	private PassengerFlowMapper passengerFlowMapper;

	@Override
	public List<PassengerFlow> listValidPassengerFlowDistribution(TimeQry param) {
		// Passes the TimeQry through unchanged and returns the mapper's list as is.
		return passengerFlowMapper.listValidPassengerFlowDistribution(param);
	}

	@Override
	public List<PassengerFlow> listValidPassengerFlowDistributionGroupByDepId(TimeQry param){
		// Same pass-through as above, for the query variant named for grouping by department id.
		return passengerFlowMapper.listValidPassengerFlowDistributionGroupByDepId(param);
	}

}
