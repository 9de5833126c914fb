/*
 * Picks monthly physical tables from a time sharding value for ShardingSphere. Exact lookups name
 * the table from the logic table, an underscore, the year, m and the month without padding. Range
 * lookups keep each available table whose year and month are not outside the range. Times before
 * LOW_POINT_TIME map to one fixed table.
 */
package com.teldatro.pr.manager.sharding.config;

import com.google.common.collect.BoundType;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.shardingsphere.sharding.api.sharding.standard.PreciseShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.RangeShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.StandardShardingAlgorithm;

/**
 * 按照每月分表
 *
 */
public class MonthShardingAlgorithm implements StandardShardingAlgorithm<Comparable<?>> {

    /**
     * Earliest time with its own monthly table; earlier values go to LOW_POINT_TABLE.
     */
    private static final LocalDateTime LOW_POINT_TIME=LocalDateTimeUtils.convertTimeStr2LDT("2021-08-01 00:00:00");

    private static final String LOW_POINT_TABLE="passenger_flow_2021m7";


    @Override
    public String doSharding(Collection<String> availableTargetNames, PreciseShardingValue<Comparable<?>> shardingValue) {
        Comparable value = shardingValue.getValue();
        LocalDateTime recordTime = LocalDateTimeUtils.getLDT(value);
        if(recordTime.isBefore(LOW_POINT_TIME)){
            return LOW_POINT_TABLE;
        }

        //获取月份
        String[] dateStrArr = LocalDateTimeUtils.formatTime(recordTime, "yyyy-MM").split("-");

        StringBuilder builder=new StringBuilder(shardingValue.getLogicTableName());

        // parseInt drops the leading zero, so month "03" yields suffix m3, matching how range
        // lookups parse names.
        builder.append("_").append(dateStrArr[0]).append("m").append(Integer.parseInt(dateStrArr[1]));

        return builder.toString();
    }

    @Override
    public Collection<String> doSharding(Collection<String> availableTargetNames, RangeShardingValue<Comparable<?>> shardingValue) {
        LocalDateTime startTime=null;
        LocalDateTime endTime=null;

        List<String> result=new ArrayList<>();


        boolean hasUpperBound = shardingValue.getValueRange().hasUpperBound();
        if(hasUpperBound){
            endTime=LocalDateTimeUtils.getLDT(shardingValue.getValueRange().upperEndpoint());
            // An open endpoint at midnight starting month 9 becomes 23:59:59 in month 8, so month
            // 9's table is not scanned.
            if(shardingValue.getValueRange().upperBoundType()== BoundType.OPEN){
                endTime=endTime.minusSeconds(1L);
            }
            // A range ending before the low point can only hit the fixed table, so that table is
            // returned alone.
            if(endTime.isBefore(LOW_POINT_TIME)){
                result.add(LOW_POINT_TABLE);
                return result;
            }
        }

        boolean hasLowerBound = shardingValue.getValueRange().hasLowerBound();
        Integer lowerYear=null;
        Integer lowerMonth=null;
        if(hasLowerBound){
            startTime=LocalDateTimeUtils.getLDT(shardingValue.getValueRange().lowerEndpoint());
            // An open lower bound starts one second past its endpoint.
            if(shardingValue.getValueRange().lowerBoundType()== BoundType.OPEN){
                startTime=startTime.plusSeconds(1L);
            }

            String[] startDate = LocalDateTimeUtils.formatTime(startTime, "yyyy-MM").split("-");

            lowerYear=Integer.parseInt(startDate[0]);

            lowerMonth=Integer.parseInt(startDate[1]);
        }

        Integer upperYear=null;
        Integer upperMonth=null;

        if(hasUpperBound) {
            String[] endDate=LocalDateTimeUtils.formatTime(endTime, "yyyy-MM").split("-");

            upperYear=Integer.parseInt(endDate[0]);

            upperMonth=Integer.parseInt(endDate[1]);

        }



        for (String availableTargetName : availableTargetNames) {

            int index = availableTargetName.lastIndexOf("_");
            int year = Integer.parseInt(availableTargetName.substring(index + 1,index+5));
            // The month is everything after index+6, so one- and two-digit months both parse; the
            // year must be exactly four digits.
            int month = Integer.parseInt(availableTargetName.substring(index + 6));

            // Example: bounds in month 11 of year Y and month 2 of Y+1 keep, of the available
            // tables, only those for months 11 and 12 of Y and months 1 and 2 of Y+1.
            if(     (hasLowerBound)&&(     lowerYear>year
                    ||( lowerYear==year && lowerMonth> month))
                    || (hasUpperBound)
                    && (  upperYear<year
                    ||(  upperYear==year && upperMonth<month))
            ){
                //有下区间，且下区间比当前年份大，或者下区间相同年份，但是当前月份比当前月大则排除
                //有上区间，且上区间比当前年份小，或者上区间相同年份，但是当前月份比当前月小则排除
                continue;
            }
            result.add(availableTargetName);
        }

        // With neither bound set, every available target is returned.
        return result;
    }
}
