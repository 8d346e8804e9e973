/*
 * Integer constants 0 to 3 identify the cloud server sites, from dev through production.
 */
package com.zendavel.qvpn.service.core;

public class CloudServerSiteType {

    public static final int DEV_SITE = 0;
    public static final int QA_SITE = 1;
    public static final int ALPHA_SITE = 2;
    public static final int PRODUCTION_SITE = 3;

}
