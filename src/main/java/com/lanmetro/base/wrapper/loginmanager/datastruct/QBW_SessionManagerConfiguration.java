package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;

/**
 * How the session manager logs in: the app context, the login implementation, who hears about
 * progress, and whether an HTTP to HTTPS redirect is followed.
 */
public class QBW_SessionManagerConfiguration {
    private final Context context;
    private final QBW_AuthenticationAPI authAPI;
    private final QBW_LoginStatusListener statusListener;
    private final boolean supportRedirect;

    public QBW_SessionManagerConfiguration(Context context, QBW_AuthenticationAPI authAPI,
                                           QBW_LoginStatusListener statusListener, boolean supportRedirect) {
        this.context = context;
        this.authAPI = authAPI;
        this.statusListener = statusListener;
        this.supportRedirect = supportRedirect;
    }

    public Context getContext() { return context; }
    public QBW_AuthenticationAPI getAuthAPI() { return authAPI; }
    public QBW_LoginStatusListener getStatusListener() { return statusListener; }
    public boolean isSupportRedirect() { return supportRedirect; }
}
