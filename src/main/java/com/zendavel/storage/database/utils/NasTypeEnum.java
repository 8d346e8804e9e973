package com.zendavel.storage.database.utils;

/**
 * How a NAS entry came into the app; the int is what NasProperties.nasType stores.
 */
public enum NasTypeEnum {
    IMPORTED(0),
    DISCOVERED(1),
    ADDED_MANUALLY(2),
    IMPORTED_ORG(3);

    private final int mNasType;

    NasTypeEnum(int nasType) {
        mNasType = nasType;
    }

    public int getNasType() {
        return mNasType;
    }

    /**
     * Null for a value that no type stores.
     */
    public static NasTypeEnum getNasType(int nasType) {
        for (NasTypeEnum type : values()) {
            if (type.mNasType == nasType) {
                return type;
            }
        }
        return null;
    }
}
