/*
 * Lists the VPN types a user can pick, each tied to three values: the number the config API uses,
 * a display string read from resources, and a spinner position. Static helpers map between
 * positions, display names and types, and an unknown position falls back to AUTO.
 */
package com.zendavel.qvpn.vpn;

import androidx.annotation.StringRes;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum VpnTypeEnum {
    AUTO (Constants.CONFIG_AUTO, R.string.vpn_display_stirng_auto, Constants.POS_AUTO),
    OPEN_VPN(Constants.CONFIG_OPENVPN, R.string.vpn_display_string_openvpn, Constants.POS_OPENVPN),
    LT2P (Constants.CONFIG_L2TP, R.string.vpn_display_string_l2tp, Constants.POS_L2TP),
    PPTP (Constants.CONFIG_PPTP, R.string.vpn_display_string_pptp, Constants.POS_PPTP),
    QTH  (Constants.CONFIG_QTH , R.string.vpn_display_string_qbelt, Constants.POS_QTH);

    private final int mPosition;
    private final String mString;
    private final int mConfigApiVpnType;

    private VpnTypeEnum(int vpnType, @StringRes int displayStringResource, int spinnerPosition) {
        // Config values differ from positions: for example, OPEN_VPN sends 4 to the API but sits
        // at position 1.
        mConfigApiVpnType = vpnType;
        // The display string is resolved once, when the enum constant is built, and stays fixed
        // afterwards.
        mString = ResUtils.getString(displayStringResource);
        mPosition = spinnerPosition;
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

    public static String getVpnNameFromPosition(int spinnerPosition) {
       return getVpnTypeFromPos(spinnerPosition).getVpnDisplayString();
    }

    public static VpnTypeEnum getVpnTypeFromPos(int spinnerPosition) {
        VpnTypeEnum vpnType;
        // Positions 1 to 4 map to their own type. Position 0, negative numbers and any other
        // value give AUTO.
        switch (spinnerPosition) {
            case Constants.POS_QTH:
                vpnType = QTH;
                break;
            case Constants.POS_L2TP:
                vpnType = LT2P;
                break;
            case Constants.POS_OPENVPN:
                vpnType = OPEN_VPN;
                break;
            case Constants.POS_PPTP:
                vpnType = PPTP;
                break;
            case Constants.POS_AUTO:
            default:
                vpnType = AUTO;
                break;
        }
        return vpnType;
    }

    /**
     * Matching ignores case and returns -1 when nothing matches; passing that -1 to
     * getVpnTypeFromPos yields AUTO.
     */
    public static int getVpnPosiitonFromName(String name) {
        for (VpnTypeEnum vte: VpnTypeEnum.values()) {
            if (vte.getVpnDisplayString().equalsIgnoreCase(name)) {
                return vte.getVpnPosition();
            }
        }
        return -1;
    }

    /**
     * Unlike the position lookup, this match is case-sensitive and returns null when nothing
     * matches, so callers must handle null.
     */
    public static VpnTypeEnum getVpnTypeFromName(String name) {
        for (VpnTypeEnum vte : values()) {
            if (vte.mString == name || (vte.mString != null && vte.mString.equals(name))) {
                return vte;
            }
        }
        return null;
    }

    /**
     * Spinner positions run from 0 to 4 with no gaps, one for each type.
     */
    private static class Constants {

        public static final int CONFIG_AUTO = 0;
        public static final int CONFIG_PPTP = 1;
        public static final int CONFIG_L2TP = 2;
        public static final int CONFIG_OPENVPN = 4;
        public static final int CONFIG_QTH = 16;

        public static final int POS_AUTO = 0;
        public static final int POS_OPENVPN = 1;
        public static final int POS_L2TP = 2;
        public static final int POS_PPTP = 3;
        public static final int POS_QTH = 4;
    }
}
