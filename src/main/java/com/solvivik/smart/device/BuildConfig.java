package com.solvivik.smart.device;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvivik.smart.device";
  public static final String BUILD_TYPE = "release";
}
