package com.solvivik.smart.module_tuya;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvivik.smart.module_tuya";
  public static final String BUILD_TYPE = "release";
}
