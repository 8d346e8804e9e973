package cloudlinkP2P;

/**
 * Stand-in for the native cloud-link P2P library (a gomobile binding shipped as a device SDK,
 * served by no registry). It reaches no device: every part of the reply is "404, no data".
 */
public class CloudlinkP2P {

    private static final String NOT_FOUND = "{\"data\":\"\",\"status_code\":404}";

    /**
     * The reply holds "device", "geo_info" and "network" parts, each with a "data" string and the
     * HTTP "status_code" of that part.
     */
    public static String cloudlink_p2p_get_cloud_info(String deviceName, String accessToken) {
        return "{\"device\":" + NOT_FOUND + ",\"geo_info\":" + NOT_FOUND + ",\"network\":" + NOT_FOUND + "}";
    }
}
