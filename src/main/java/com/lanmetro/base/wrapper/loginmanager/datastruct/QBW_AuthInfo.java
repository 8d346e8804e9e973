/*
 * Holds the inputs of one login attempt and is filled only through the nested Builder. The Builder
 * writes straight into a single instance and returns that same instance from build. Getters expose
 * the server, the address list, the listener and the cloud-link controller; context and checkUrl
 * are stored without getters here.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;
import java.util.List;

/**
 * What one login attempt needs: the server, the addresses to try in order, who hears about the
 * progress, and the cloud-link controller when the server has one.
 */
public class QBW_AuthInfo {
    private Context context;
    private QCL_Server server;
    private ArrayList<QCL_IPInfoItem> ipInfoList;
    private QBW_LoginStatusListener loginStatusListener;
    private boolean checkUrl;
    /**
     * Stays null unless setVlinkController is called.
     */
    private VlinkController1_1 vlinkController;

    public QCL_Server getServer() {
        return server;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up here.
     */
    public ArrayList<QCL_IPInfoItem> getIPInfoList() {
        return ipInfoList;
    }

    public QBW_LoginStatusListener getLoginStatusListener() {
        return loginStatusListener;
    }

    public VlinkController1_1 getVlinkController() {
        return vlinkController;
    }

    public static class Builder {
        /**
         * Every setter writes to this one instance, so build returns the same object each time,
         * and setters called after build still change it.
         */
        private final QBW_AuthInfo info = new QBW_AuthInfo();

        public Builder(Context context) {
            info.context = context;
        }

        public Builder setServer(QCL_Server server) {
            info.server = server;
            return this;
        }

        public Builder setIPInfoList(List<QCL_IPInfoItem> list) {
            // Copies the given list, so later changes to the caller's list do not affect this one;
            // null stays null.
            info.ipInfoList = list != null ? new ArrayList<QCL_IPInfoItem>(list) : null;
            return this;
        }

        public Builder setLoginStatusListener(QBW_LoginStatusListener listener) {
            info.loginStatusListener = listener;
            return this;
        }

        public Builder setCheckUrl(boolean checkUrl) {
            info.checkUrl = checkUrl;
            return this;
        }

        public Builder setVlinkController(VlinkController1_1 controller) {
            info.vlinkController = controller;
            return this;
        }

        public QBW_AuthInfo build() {
            return info;
        }
    }
}
