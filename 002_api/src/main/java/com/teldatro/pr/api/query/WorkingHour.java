/*
 * Defines a contract for types exposing a start and end hour through Integer getters and setters.
 */
package com.teldatro.pr.api.query;

public interface WorkingHour {

    Integer getStartHour();

    Integer getEndHour();

    void setStartHour(Integer startHour);

    void setEndHour(Integer endHour);
}
