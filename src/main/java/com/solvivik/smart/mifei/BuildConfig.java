package com.solvivik.smart.mifei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vendoriot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xq";
  public static final int VERSION_CODE = 198;
  public static final String VERSION_NAME = "5.0.0.95";
}
