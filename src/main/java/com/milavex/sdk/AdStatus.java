package com.milavex.sdk;

/** Load/show state of an ad object. */
public enum AdStatus {
    AdStatusNone, AdStatusLoading, AdStatusSuc, AdStatusReady, AdStatusPlaying, AdStatusClick, AdStatusClose
}
