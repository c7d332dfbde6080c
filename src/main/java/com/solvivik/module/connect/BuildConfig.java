package com.solvivik.module.connect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvivik.module.connect";
  public static final String BUILD_TYPE = "release";
}
