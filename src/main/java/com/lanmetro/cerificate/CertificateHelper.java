package com.lanmetro.cerificate;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Servers whose HTTPS certificate the app trusts for the rest of the run: a server is added after
 * a successful HTTPS login, and removed when its record is reset.
 */
public class CertificateHelper {
    private static final Set<String> sWhiteList = Collections.synchronizedSet(new HashSet<String>());

    public static void addWhiteList(String serverUniqueId) {
        if (serverUniqueId != null && !serverUniqueId.isEmpty()) {
            sWhiteList.add(serverUniqueId);
        }
    }

    public static void removeCertification(String serverUniqueId, Context context) {
        sWhiteList.remove(serverUniqueId);
    }

    public static boolean isWhiteListed(String serverUniqueId) {
        return serverUniqueId != null && sWhiteList.contains(serverUniqueId);
    }
}
