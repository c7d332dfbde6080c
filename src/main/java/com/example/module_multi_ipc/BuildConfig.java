package com.example.module_multi_ipc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.module_multi_ipc";
  public static final String BUILD_TYPE = "release";
}
