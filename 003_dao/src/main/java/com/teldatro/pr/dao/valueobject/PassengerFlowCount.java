/*
 * Serializable record of in and out counts tied to depId, mac, tagId and time; Lombok @Data
 * generates accessors, equals and hashCode.
 */
package com.teldatro.pr.dao.valueobject;

import java.io.Serializable;

import lombok.Data;

@Data
public class PassengerFlowCount implements Serializable {

	private static final long serialVersionUID = 2175310391377061288L;

	private Integer depId;
	
	private String mac;
	
	private String time;
	
	private Integer tagId;
	
	private Integer inCount;
	
	private Integer outCount;
	
}
