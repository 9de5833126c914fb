/*
 * Indicator subject kinds with indexes 1 to 8; each index equals ordinal() plus one.
 */
package com.teldatro.pr.manager.common.enums;

public enum  IndicatorSubjectEnum {

    STORE(1),
    ORGANIZE(2),
    ENTERPRISE(3),
    ORGANIZE_OR_STORE(4),
    PASSENGER_TAG(5),
    // 设备
    DEVICE(6),
    TIME(7),
    STORE_TAG(8);

    private int index;

    IndicatorSubjectEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
