/*
 * Callback for the two buttons of a dialog, each receiving that dialog's id.
 */
package com.zendavel.qvpn.core.dialog;

public interface DialogActionListener {
    void onPosBtnClicked(int id);
    void onNegBtnClicked(int id);
}
