package com.lanmetro.common.library.datastruct;

/**
 * Login address helpers for servers whose ports the user typed (manual-port mode).
 */
public class QCL_LoginUtil {

    /**
     * An address to try with the user's ports. The host the user typed and LAN addresses use the
     * LAN (internal) port; the other addresses use the Internet (external) port. The item is
     * marked as using a user port, so the login may also try the other one.
     */
    public static QCL_IPInfoItem getConnetItem(QCL_Server server, String host, String address, boolean oneTry,
                                               int connectIPType, boolean isLan) {
        boolean internal = isLan || (host != null && host.equalsIgnoreCase(address));
        String port = internal ? server.getUserInputInternalPort() : server.getUserInputExternalPort();
        return new QCL_IPInfoItem(address, port, -1, connectIPType,
                internal ? QCL_IPInfoItem.InternalPort : QCL_IPInfoItem.ExternalPort, oneTry, true);
    }
}
