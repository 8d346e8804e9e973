/*
 * Carries the settings for fetching a server's cloud-link information: the context, the server and
 * the listener told of failures. The fields are set only through the nested Builder.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Which server to fetch cloud-link information for, and who hears about failures.
 */
public class QBW_VlinkInfoConfiguration {
    private Context context;
    private QCL_Server server;
    private QBW_LoginStatusListener listener;

    public Context getContext() { return context; }
    public QCL_Server getServer() { return server; }
    public QBW_LoginStatusListener getListener() { return listener; }

    public static class Builder {
        /**
         * The builder fills this one instance in place, so build hands out the same object, not a
         * copy. Setters called on the builder after build still change a configuration already
         * handed out.
         */
        private final QBW_VlinkInfoConfiguration config = new QBW_VlinkInfoConfiguration();

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setServer(QCL_Server server) {
            config.server = server;
            return this;
        }

        public Builder setLoginStatusListener(QBW_LoginStatusListener listener) {
            config.listener = listener;
            return this;
        }

        public QBW_VlinkInfoConfiguration build() {
            return config;
        }
    }
}
