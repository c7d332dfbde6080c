package com.calverex.smart.bizbundle.location_amap;

public final class R {
    private R() {
    }
}
