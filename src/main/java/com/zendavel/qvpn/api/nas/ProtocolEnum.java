/*
 * Maps the two supported URL schemes to their lowercase strings. It offers three lookups: a strict
 * parse, a lenient parse, and a choice made from an SSL flag.
 */
package com.zendavel.qvpn.api.nas;

public enum ProtocolEnum {
    HTTP("http"),
    HTTPS("https");

    private final String mProtocol;

    ProtocolEnum(String protocol) {
        mProtocol = protocol;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /**
     * Ignores case, and any other string throws IllegalArgumentException. For example, "HTTPS"
     * gives HTTPS but "ftp" throws.
     */
    public static ProtocolEnum getFromString(String protocol) {
        if (protocol.equalsIgnoreCase(HTTP.getProtocol())) {
            return HTTP;
        }

        if (protocol.equalsIgnoreCase(HTTPS.getProtocol())) {
            return HTTPS;
        }

        throw new IllegalArgumentException("protocol: " + protocol + "is invalid");
    }

    /**
     * Lenient form of getFromString: unmatched input, including null, returns null instead of
     * throwing.
     */
    public static ProtocolEnum getProtocolFromString(String protocol) {
        for (ProtocolEnum protocolValue : ProtocolEnum.values()) {
            if (protocolValue.getProtocol().equalsIgnoreCase(protocol))
                return protocolValue;
        }
        return null;
    }

    public static ProtocolEnum getProtocol(boolean isSSlEnabled) {
        if (isSSlEnabled) {
            return HTTPS;
        } else {
            return HTTP;
        }
    }
}
