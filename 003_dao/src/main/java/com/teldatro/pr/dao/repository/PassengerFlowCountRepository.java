package com.teldatro.pr.dao.repository;

/**
 * <p>
 * 人流量-年龄性别 服务类
 * </p>
 *
 */
public interface PassengerFlowCountRepository {

}
