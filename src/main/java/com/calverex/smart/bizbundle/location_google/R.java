package com.calverex.smart.bizbundle.location_google;

public final class R {
    private R() {
    }
}
