/*
 * Lazily creates one shared QBW_QidController from the first Context passed and returns it
 * afterwards, ignoring later contexts. The method is synchronized, so concurrent first calls still
 * create only one instance.
 */
package com.zendavel.qvpn.nas.login;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;

public class QidControllerManager {
    private static QBW_QidController sQidController;

    public static synchronized QBW_QidController getInstance(Context context){
        if(sQidController == null){
            sQidController = new QBW_QidController(context);
        }
        return sQidController;
    }


}
