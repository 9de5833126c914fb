package com.teldatro.pr.dao.repository.impl;

import com.teldatro.pr.dao.repository.PassengerFlowCountRepository;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 人流量-年龄性别 服务实现类
 * </p>
 *
 */
@Service("passengerFlowCountRepository")
public class PassengerFlowCountRepositoryImpl  implements PassengerFlowCountRepository {

}
