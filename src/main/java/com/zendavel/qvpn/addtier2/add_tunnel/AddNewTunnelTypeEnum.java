/*
 * Lists the three tunnel kinds with fixed numeric ids and maps an id back to its constant.
 */
package com.zendavel.qvpn.addtier2.add_tunnel;

/**
 * Kinds of tunnel that can be added, each with a numeric identifier.
 */

public enum AddNewTunnelTypeEnum {

    QNAP_NAS(0),
    NON_QNAP_NAS(1),
    VYPRVPN_NAS(2);

    private final int mNasIdentifier;

    AddNewTunnelTypeEnum(int nasIdentifier) {
        mNasIdentifier = nasIdentifier;
    }

    public int getNasIdentifier() {
        return mNasIdentifier;
    }

    /**
     * Linear search over the constants; an unknown id such as 5 gives null.
     */
    public static AddNewTunnelTypeEnum getNasTypeFromId(int nasId) {
        for (AddNewTunnelTypeEnum addNewTunnelTypeEnum : AddNewTunnelTypeEnum.values()) {
            if (addNewTunnelTypeEnum.getNasIdentifier() == nasId)
                return addNewTunnelTypeEnum;
        }
        return null;
    }
}
