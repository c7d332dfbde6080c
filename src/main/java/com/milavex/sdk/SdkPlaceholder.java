package com.milavex.sdk;

/**
 * Empty class without members.
 */
public final class SdkPlaceholder {
}
