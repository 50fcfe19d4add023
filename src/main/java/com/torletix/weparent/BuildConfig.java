package com.torletix.weparent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.torletix.weparent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "VIVO";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
