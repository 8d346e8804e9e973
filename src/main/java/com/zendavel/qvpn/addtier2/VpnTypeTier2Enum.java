/*
 * Lists tier-two VPN types, each holding its config API code, a display string read from resources
 * once in the constructor, and a list position. The static lookups scan values() in declaration
 * order and return the first match. INVALID_VPN_TYPE, with code and position -1, is found like any
 * other constant.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum VpnTypeTier2Enum {

    /**
     * Code and position -1 mark this entry; getVpnTypeFromPosition(-1) returns it rather than
     * null.
     */
    INVALID_VPN_TYPE(-1, R.string.empty_text, -1),
    PPTP(256, R.string.vpn_display_string_pptp, 0),
    LT2P(512, R.string.vpn_display_tier2_string_l2tp, 1),
    OPEN_VPN(1024, R.string.vpn_display_string_openvpn, 2),
    QBELT(4096, R.string.vpn_display_string_qbelt, 3);

    private final int mConfigApiVpnType;
    private final int mPosition;

    /**
     * Returns the display string, which is what getVpnTypeFromName compares against.
     */
    @Override
    public String toString() {
        return mString;
    }

    private final String mString;

    VpnTypeTier2Enum(final int configApiVpnType, final int stringResourceId, final int position) {
        mConfigApiVpnType = configApiVpnType;
        mString = ResUtils.getString(stringResourceId);
        mPosition = position;
    }

    public int getConfigApiVpnType() {
        return mConfigApiVpnType;
    }

    public String getVpnDisplayString() {
        return mString;
    }

    public int getVpnPosition() {
        return mPosition;
    }

    public static String getVpnNameFromPosition(int position) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.getVpnPosition() == position)
                return vpnType.getVpnDisplayString();
        }
        return null;
    }

    /**
     * Compares ignoring case and returns -1 for a null or unknown name, the same number as
     * INVALID_VPN_TYPE's position, so a caller cannot tell the two apart by the result.
     */
    public static int getVpnPosiitonFromName(String vpnName) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.getVpnDisplayString().equalsIgnoreCase(vpnName))
                return vpnType.getVpnPosition();
        }
        return -1;
    }

    public static String getVpnNameFromType(int type) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.getConfigApiVpnType() == type)
                return vpnType.getVpnDisplayString();
        }
        return null;
    }

    public static VpnTypeTier2Enum getVpnTypeFromPosition(int position) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.getVpnPosition() == position)
                return vpnType;
        }
        return null;
    }

    /**
     * Unlike getVpnPosiitonFromName this match is case-sensitive; a null or unknown name gives
     * null.
     */
    public static VpnTypeTier2Enum getVpnTypeFromName(String vpnTypeName) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.toString().equals(vpnTypeName))
                return vpnType;
        }
        return null;
    }

    /**
     * Same lookup as getVpnNameFromType: 1024 gives OPEN_VPN's display string, and an unknown code
     * gives null.
     */
    public static String getVpnParamTypeFromType(int type) {
        for (VpnTypeTier2Enum vpnType : VpnTypeTier2Enum.values()) {
            if (vpnType.getConfigApiVpnType() == type)
                return vpnType.getVpnDisplayString();
        }
        return null;
    }

    /**
     * LT2P, at position 1, is the preselected type.
     */
    public static VpnTypeTier2Enum getDefaultSelection() {
        return LT2P;
    }

}
