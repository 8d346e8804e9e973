package com.lanmetro.common.library.util;

/**
 * Web addresses the apps link to.
 */
public class QCL_UrlHelper {
    /** Where an ICP (China Internet content provider) filing number is looked up. */
    public static final String ICP_LINK = "https://beian.miit.gov.cn/";

    public static String getIcpLink() {
        return ICP_LINK;
    }
}
