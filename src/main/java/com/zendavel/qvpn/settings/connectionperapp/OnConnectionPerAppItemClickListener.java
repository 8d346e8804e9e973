/*
 * Opens the bypass setting dialog for the clicked app, filled with its name, package and current
 * bypass flag, and expects the result under request code 100.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.app.Activity;

class OnConnectionPerAppItemClickListener {
    public void onClick(Activity activity, ConnectionAppsListAdapter.ViewHolder viewHolder,
                        DeviceAppViewModel viewModel) {
        activity.startActivityForResult(
                UserByPassSettingDialog.createIntent(activity, viewModel.getmAppName(), viewModel.getmPackageName(), viewModel.isVpnBypassed()),
                100);
    }
}
