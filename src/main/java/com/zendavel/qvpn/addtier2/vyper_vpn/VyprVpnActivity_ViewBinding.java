/*
 * Binds VyprVpnActivity's server list view from a root view, or from the activity window's decor
 * view when only the activity is passed. unbind clears that field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class VyprVpnActivity_ViewBinding implements Unbinder {
    private VyprVpnActivity target;

    public VyprVpnActivity_ViewBinding(VyprVpnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VyprVpnActivity_ViewBinding(VyprVpnActivity target, View source) {
        this.target = target;

        target.mLvVyprVpnServers = Utils.findRequiredViewAsType(source, R.id.lv_vypr_vpn_servers, "field 'mLvVyprVpnServers'", ListView.class);
    }

    @Override
    public void unbind() {
        VyprVpnActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLvVyprVpnServers = null;
    }
}
