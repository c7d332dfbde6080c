package com.calverex.smart.bizbundle.cloud_storage;

public final class R {
    private R() {
    }
}
