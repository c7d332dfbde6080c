package com.iab.omid.library.mmadbridge.adsession;

public enum OutputDeviceStatus {
    UNKNOWN, NOT_DETECTED
}
