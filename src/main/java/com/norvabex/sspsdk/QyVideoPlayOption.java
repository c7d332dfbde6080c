package com.norvabex.sspsdk;

/**
 * When ad videos start by themselves: always, on Wi-Fi only, or only on a tap.
 */
public enum QyVideoPlayOption {
    ALWAYS, WIFI, MANUAL
}
