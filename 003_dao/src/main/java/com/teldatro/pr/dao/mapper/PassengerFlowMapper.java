/*
 * Declares two MyBatis-Plus mapper queries over PassengerFlow rows. Each takes a TimeQry bound
 * under the name "param", so the query text reads its fields as param.<field>.
 */
package com.teldatro.pr.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.pr.dao.common.TimeQry;
import com.teldatro.pr.dao.entity.PassengerFlow;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 人流量
 * 热力图 接口
 * </p>
 *
 */
public interface PassengerFlowMapper extends BaseMapper<PassengerFlow> {

	List<PassengerFlow> listValidPassengerFlowDistribution(@Param("param") TimeQry param);

	/**
	 * Takes the same TimeQry, bound under the same parameter name as the query above.
	 */
	List<PassengerFlow>  listValidPassengerFlowDistributionGroupByDepId(@Param("param") TimeQry param);
}
