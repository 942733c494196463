package com.daltanor.controller.kishi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.daltanor.controller.kishi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String FLAVOR_client = "international";
  public static final String FLAVOR_server = "prod";
  public static final String FLAVOR = "prodInternational";
}
