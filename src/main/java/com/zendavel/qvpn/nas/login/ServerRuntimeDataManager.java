/*
 * Holds one process-wide QBW_ServerController in a static field, which stays null until
 * setServerController runs. Reads and writes are unsynchronized, and a later set replaces the
 * earlier controller.
 */
package com.zendavel.qvpn.nas.login;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;

public class ServerRuntimeDataManager {
    private static QBW_ServerController serverController;

    public static void setServerController(QBW_ServerController serverController) {
        ServerRuntimeDataManager.serverController = serverController;
    }

    public static QBW_ServerController getServerController() {
        return serverController;
    }
}
