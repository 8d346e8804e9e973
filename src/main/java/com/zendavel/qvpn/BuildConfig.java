package com.zendavel.qvpn;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zendavel.mobile.qvpn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionAllMapFlavor";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.8.12.0720";
  public static final String FLAVOR_buildtype = "production";
  public static final String FLAVOR_maptype = "allMapFlavor";
  public static final int CLOUD_SERVER_SITE = 3;
}
