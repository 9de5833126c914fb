/*
 * Five age bands whose index, 0 to 4, equals declaration order and ordinal().
 */
package com.teldatro.pr.manager.common.enums;

public enum AgeGroupEnum {

    EARLY_YOUTH(0),
    YOUTH(1),
    MIDDLE_AGE(2),
    MIDDLE_AND_OLD_AGE(3),
    OLD_AGE(4);

    private int index;

    AgeGroupEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
