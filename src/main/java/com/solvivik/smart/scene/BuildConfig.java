package com.solvivik.smart.scene;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvivik.smart.scene";
  public static final String BUILD_TYPE = "release";
}
