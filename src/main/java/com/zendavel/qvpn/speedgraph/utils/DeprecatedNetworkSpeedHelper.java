/*
 * Opens the kernel's sysfs byte counter for a named network interface, the tx_bytes or rx_bytes
 * file under /sys/class/net/<interface>/statistics/, as a read-only RandomAccessFile.
 * isPermittedToUse always returns false.
 */
package com.zendavel.qvpn.speedgraph.utils;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

@SuppressWarnings("deprecation")
public class DeprecatedNetworkSpeedHelper {

    /**
     * The RandomAccessFile constructor throws FileNotFoundException if the interface or counter
     * file is absent or cannot be opened. The caller owns the returned file and must close it.
     */
    protected RandomAccessFile getVpnInterfaceFile(final String vpnInterface, final boolean isTx) throws FileNotFoundException {

        final StringBuilder filePathBuilder = new StringBuilder();
        filePathBuilder
                .append("/sys/class/net/")
                .append(vpnInterface)
                .append("/statistics/")
                .append((isTx ? "tx_bytes" : "rx_bytes"));

        return new RandomAccessFile(filePathBuilder.toString(), "r");
    }


    public boolean isPermittedToUse() {
        return false;
    }
}
