/*
 * Sets the contract that the login layer uses against a NAS server. It covers session
 * verification, login and logout, two-step verification with security question and mail code
 * recovery, and station install and enable steps. Nearly every call takes a
 * QBW_CommandResultController and reports its outcome as a session, a boolean or an int code.
 * Installing a station also takes a Handler for posting to the UI thread.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.os.Handler;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

public interface QBW_AuthenticationAPI {

    /**
     * Verification for session.
     */
    boolean verify(QCL_Session targetSession, QBW_CommandResultController controlPolicy);

    /**
     * Login process.
     */
    QCL_Session login(QBW_AuthInfo loginAuthInfo, QBW_CommandResultController controlPolicy);

    /**
     * Logout process.
     */
    boolean logout(QCL_Session session,  QBW_CommandResultController controlPolicy);

    /**
     * The only call that takes no result controller and returns nothing, so callers get no outcome
     * from it.
     */
    void updateQDKServerInfo(QCL_Session session);

    /**
     * A separate logout from logout above, with the same session and controller arguments and a
     * boolean outcome.
     */
    boolean qsyncLogout(QCL_Session session,  QBW_CommandResultController controlPolicy) ;

    /**
     * Returns an int, not a session or boolean, and takes the same session and controller as the
     * other session calls.
     */
    int getQsyncSid(QCL_Session session, QBW_CommandResultController controlPolicy);

    /**
     * Get security question.
     */
    String getSecurityQuestion(QCL_Server server, QBW_CommandResultController controlPolicy);

    /**
     * Send security code by mail.
     */
    int sendSecurityCodeByMail(QCL_Server server, QBW_CommandResultController controlPolicy);

    /**
     * Login two step verification.
     */
    QCL_Session loginTwoStepVerification(QBW_AuthInfo authInfo,  QBW_CommandResultController controlPolicy, int mode);

    /**
     * Get station install status.
     */
    int getStationInstallStatus(QBW_CommandResultController controlPolicy);

    /**
     * Is install station volume selectable.
     */
    boolean isInstallStationVolumeSelectable(QBW_CommandResultController controlPolicy);

    /**
     * Install station.
     *
     * @param NASSharePath of destination folder.
     */
    boolean installStation(Object targetStation, String NASSharePath,  QBW_CommandResultController controlPolicy, Handler uiHandler);

    /**
     * Enable station.
     */
    boolean enableStation(Object targetStation, QBW_CommandResultController controlPolicy);

    /**
     * Enable WebServer.
     */
    boolean enableWebServer(Object targetStation, QBW_CommandResultController controlPolicy);

    /**
     * Validate station status.
     */
    boolean validateStationStatus(QCL_Session targetSession, QBW_CommandResultController controlPolicy);



}
