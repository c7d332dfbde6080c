package com.solvivik.smart.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvivik.smart.chat";
  public static final String BUILD_TYPE = "release";
}
