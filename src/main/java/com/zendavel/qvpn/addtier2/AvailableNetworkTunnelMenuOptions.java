/*
 * Menu choices for a network row, each tied to a string resource. toString resolves that resource
 * through ResUtils, so anything that prints a constant shows its label rather than its enum name.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum AvailableNetworkTunnelMenuOptions {

    EDIT(R.string.available_network_option_edit),
    REMOVE(R.string.available_network_option_remove);

    private final int mStringRes;

    AvailableNetworkTunnelMenuOptions(int stringRes) {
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
