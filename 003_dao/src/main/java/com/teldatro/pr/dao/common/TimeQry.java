/*
 * Holds the parameters of a time-based query. The depIds, macs, tagIds, start and end time and
 * timeType fields are inherited from BasicQry; this class adds an hour window, a business-time
 * flag and the week start day. Callers either fill it through setters after the no-argument
 * constructor, or chain calls on builder() and finish with build(), which passes the builder to
 * the constructor so that each builder field is copied onto the new instance. build() reads the
 * builder only at that moment, so later builder changes do not reach a query already built; list
 * arguments are passed by reference and stay shared.
 */
package com.teldatro.pr.dao.common;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

public class TimeQry extends BasicQry implements Serializable {

    private static final long serialVersionUID = -7930213190919792807L;

    /**
     * 开始小时
     */
    private Integer startHour;

    /**
     * 结束小时
     */
    private Integer endHour;

    /**
     * 工作时间标识
     */
    private Boolean isOnBusinessTime;

    /**
     * 周相关查询是否以周日为每周的开始日
     */
    private Boolean isStartDayTheWeekSunday = false;

    /**
     * Leaves every field null except isStartDayTheWeekSunday, which keeps its default of false.
     */
    public TimeQry() {
    }

    /**
     * Copies all ten builder values, including the inherited fields, which are assigned directly
     * rather than through BasicQry setters; a null in the builder overwrites the false default of
     * the week-start flag.
     */
    public TimeQry(Builder builder) {
        this.depIds = builder.getDepIds();
        this.macs = builder.getMacs();
        this.tagIds = builder.getTagIds();
        this.startTime = builder.getStartTime();
        this.endTime = builder.getEndTime();
        this.timeType = builder.getTimeType();
        this.startHour = builder.getStartHour();
        this.endHour = builder.getEndHour();
        this.isOnBusinessTime = builder.getOnBusinessTime();
        this.isStartDayTheWeekSunday = builder.getStartDayTheWeekSunday();
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    /**
     * The getter and setter here are named getIsOnBusinessTime and setIsOnBusinessTime, while the
     * builder names the same value getOnBusinessTime and setOnBusinessTime.
     */
    public Boolean getIsOnBusinessTime() {
        return isOnBusinessTime;
    }

    public void setIsOnBusinessTime(Boolean onBusinessTime) {
        isOnBusinessTime = onBusinessTime;
    }

    /**
     * Can return null when a builder or caller passed null, so callers that unbox it need to
     * handle that case as well as the false default.
     */
    public Boolean getStartDayTheWeekSunday() {
        return isStartDayTheWeekSunday;
    }

    public void setStartDayTheWeekSunday(Boolean startDayTheWeekSunday) {
        isStartDayTheWeekSunday = startDayTheWeekSunday;
    }

    public static Builder builder() {
        return new TimeQry.Builder();
    }

    /**
     * Mirrors every query field so a query can be assembled in one chained expression; the builder
     * itself has no validation and stores each value as given.
     */
    public static class Builder {

        private List<Integer> depIds;

        private List<String> macs;

        private List<Integer> tagIds;

        private LocalDateTime startTime;

        private LocalDateTime endTime;

        private Integer timeType;

        private Integer startHour;

        private Integer endHour;

        private Boolean isOnBusinessTime;

        /**
         * Keeps false as the default so that a built query starts its weeks on a non-Sunday day
         * unless setStartDayTheWeekSunday is called.
         */
        private Boolean isStartDayTheWeekSunday = false;

        public List<Integer> getDepIds() {
            return depIds;
        }

        /**
         * Each setter returns this so calls can be chained, for example
         * builder().setDepIds(ids).setTimeType(t).build().
         */
        public TimeQry.Builder setDepIds(List<Integer> depIds) {
            this.depIds = depIds;
            return this;
        }

        public List<String> getMacs() {
            return macs;
        }

        public TimeQry.Builder setMacs(List<String> macs) {
            this.macs = macs;
            return this;
        }

        public List<Integer> getTagIds() {
            return tagIds;
        }

        public TimeQry.Builder setTagIds(List<Integer> tagIds) {
            this.tagIds = tagIds;
            return this;
        }

        public LocalDateTime getStartTime() {
            return startTime;
        }

        public TimeQry.Builder setStartTime(LocalDateTime startTime) {
            this.startTime = startTime;
            return this;
        }

        public LocalDateTime getEndTime() {
            return endTime;
        }

        public TimeQry.Builder setEndTime(LocalDateTime endTime) {
            this.endTime = endTime;
            return this;
        }

        public Integer getTimeType() {
            return timeType;
        }

        public TimeQry.Builder setTimeType(Integer timeType) {
            this.timeType = timeType;
            return this;
        }

        public Integer getStartHour() {
            return startHour;
        }

        public TimeQry.Builder setStartHour(Integer startHour) {
            this.startHour = startHour;
            return this;
        }

        public Integer getEndHour() {
            return endHour;
        }

        public TimeQry.Builder setEndHour(Integer endHour) {
            this.endHour = endHour;
            return this;
        }

        public Boolean getOnBusinessTime() {
            return isOnBusinessTime;
        }

        public TimeQry.Builder setOnBusinessTime(Boolean onBusinessTime) {
            isOnBusinessTime = onBusinessTime;
            return this;
        }

        public Boolean getStartDayTheWeekSunday() {
            return isStartDayTheWeekSunday;
        }

        public TimeQry.Builder setStartDayTheWeekSunday(Boolean startDayTheWeekSunday) {
            this.isStartDayTheWeekSunday = startDayTheWeekSunday;
            return this;
        }

        /**
         * Sets the four most common filters in one call; macs and timeType are not touched, so
         * they keep whatever value an earlier setter gave them, or null.
         */
        public TimeQry.Builder setBasicParams(List<Integer> depIds, List<Integer> tagIds, LocalDateTime startTime, LocalDateTime endTime) {
            this.depIds = depIds;
            this.tagIds = tagIds;
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        /**
         * Sets both bounds of the hour window together; passing null for either stores null.
         */
        public TimeQry.Builder setHourFilterParams(Integer startHour, Integer endHour) {
            this.startHour = startHour;
            this.endHour = endHour;
            return this;
        }

        /**
         * Each call creates a new TimeQry, so the same builder can produce several queries.
         */
        public TimeQry build() {
            return new TimeQry(this);
        }

    }
}
