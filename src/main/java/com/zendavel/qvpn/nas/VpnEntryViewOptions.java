package com.zendavel.qvpn.nas;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

/**
 * The possible options of a NAS row.
 * Not all of these options would be available but all available options for a particular NAS
 * will be among the options listed here.
 */
public enum VpnEntryViewOptions{

    CONNECT(R.string.connect),
    EDIT(R.string.nas_row_option_edit),
    CHANGE_PASSWORD(R.string.str_change_password),
    REMOVE(R.string.nas_row_option_remove);

    /**
     * Android Resource integer identifier for the String associated with this property
     */
    private final int mStringRes;

    VpnEntryViewOptions(int stringRes) {
        mStringRes = stringRes;
    }

    int getStringRes() {
        return mStringRes;
    }

    @Override
    public String toString() {
        return ResUtils.getString(mStringRes);
    }
}
