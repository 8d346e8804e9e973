/*
 * Callbacks that a prerequisite check uses to reach its screen: it reports success through the two
 * met methods and hands back errors. It also drives progress and alert dialogs and asks for an
 * admin login with a request code for the install, enable-service and enable-VPN cases. It gets
 * the activity and the main thread handler for UI work.
 */
package com.zendavel.qvpn.vpn;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;

public interface VpnPreRequisiteCallback<T extends NasMinimalInfoProvider> {
    Activity getActivity();
    void onVpnPrerequisiteAreMet(T nasEntry, ResNasLoginModel resNasLoginModel, ResConfigShow resConfigShow, String vpnType);
    void onVpnPrerequisiteAreMetAlready(T nasEntry, ResNasLoginModel resNasLoginModel, ResConfigShow resConfigShow);
    void parseError(ErrorInfo errorInfo);
    void showProgressBar(String msg);
    void showProgressBar(@StringRes int msg);
    void hideProgressBar(boolean forceHide);
    AlertDialog.Builder getAlertDialogBuilder();
    void showLoginInputDialogForAdminForInstalling(int reqCode);
    void showLoginInputDialogForAdminForEnablingService(int reqCode);
    void showLoginInputDialogForAdminForEnablingVpn(int reqCode);
    Handler getMainThreadHandler();
    boolean isInActive();
}
