/*
 * Handles taps on the VyprVPN server list. With no network it shows an error dialog and stops.
 * Otherwise it looks up the tapped row in the adapter given at construction and passes it to the
 * VyprVpnSelectListener when it is a Server.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.NetworkUtils;

class VyprVpnServerClickListener implements AdapterView.OnItemClickListener {

    private ListAdapter mServerAdapter;
    private VyprVpnSelectListener mVyprVpnSelectListener;

    public VyprVpnServerClickListener(ListAdapter serverAdapter, VyprVpnSelectListener vyprVpnSelectListener) {
        mServerAdapter = serverAdapter;
        mVyprVpnSelectListener = vyprVpnSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            DialogCreator.infoDialog(v.getContext(), R.string.error_internet);
            return;
        }

        Object object = mServerAdapter.getItem(i);
        // Null rows and rows that are not Server objects are ignored without any feedback.
        if (object == null || !(object instanceof Server)) {
            return;
        }

        mVyprVpnSelectListener.onSelectVyprVpnServer((Server) object);
    }
}
