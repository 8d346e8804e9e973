/*
 * Lets callers show or hide a cancelable loader and check UI inactivity.
 */
package com.zendavel.qvpn.dashboard;

import android.content.DialogInterface;

public interface IAppUiPresenter {
    void showLoader(int message, DialogInterface.OnClickListener cancelClickListener);
    void hideLoader();
    boolean isInActive();
}
