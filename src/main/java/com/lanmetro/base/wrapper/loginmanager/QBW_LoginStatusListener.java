/*
 * Sets the callbacks that a login flow uses to report to its caller. The paired start and end
 * notices frame each NAS login attempt on a given LAN address. Along the way it can ask for
 * two-step verification, pass on messages, battery and connection-type changes, and report SSL
 * problems. loginFinished delivers the final result code with the session and controller.
 */
package com.lanmetro.base.wrapper.loginmanager;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

public interface QBW_LoginStatusListener {

    /**
     * Plain int codes that implementers and callers share to tell events apart.
     */
    public static final int DIALOG_SHOW = 0;
    public static final int POSITIVE_BUTTON  = 1;

    /**
     * A shared string key naming the listener.
     */
    public static final String EXTRA_INFO_KEY_NAME = "login_status_listener";

    void notifyOnNasLoginStart (QCL_Server server, QCL_IPInfoItem targetLanIp);
    /**
     * Called with the same server and LAN address as the matching start notice.
     */
    void notifyOnNasLoginEnd   (QCL_Server server, QCL_IPInfoItem targetLanIp);

    void notifyTwoStepVerification(boolean useGoogleAuthenticator);

    void notifyBatteryInfo(String deviceID, String batteryInfo);

    void sendInformation(String message);

    void updateServerAsForceSSL(QCL_Server server);

    void sslNotificationError(final int errorType);

    void notifyConnectionTypeChange(final String connectionType);

    /**
     * The only callback that carries the resulting session and controller along with the int
     * result.
     */
    public void loginFinished(int result, QCL_Session session, QBW_CommandResultController controller);
}
