package com.milavex.sdk.base.natives;

public interface NativeAdListener {
}
