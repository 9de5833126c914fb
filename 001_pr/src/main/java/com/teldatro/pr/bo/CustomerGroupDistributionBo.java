/*
 * Serializable data holder for one customer distribution bucket, pairing an age bracket (division
 * type, name, from/to bounds) and a gender code with a head count.
 */
package com.teldatro.pr.bo;

import java.io.Serializable;

public class CustomerGroupDistributionBo  implements Serializable {


    private static final long serialVersionUID = -8048924083888844917L;


    private Integer ageDivisionType;

    private String ageName;

    private Integer ageFrom;

    private Integer ageTo;

    private Integer gender;

    /**
     * Starts at 0 rather than null, so a bucket whose count is never set reports zero.
     */
    private Integer peopleNum = 0;

    public Integer getAgeDivisionType() {
        return ageDivisionType;
    }

    public void setAgeDivisionType(Integer ageDivisionType) {
        this.ageDivisionType = ageDivisionType;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }

    public Integer getAgeFrom() {
        return ageFrom;
    }

    public void setAgeFrom(Integer ageFrom) {
        this.ageFrom = ageFrom;
    }

    public Integer getAgeTo() {
        return ageTo;
    }

    public void setAgeTo(Integer ageTo) {
        this.ageTo = ageTo;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }
}
