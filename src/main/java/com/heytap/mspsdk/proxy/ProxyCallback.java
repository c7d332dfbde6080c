package com.heytap.mspsdk.proxy;

/** Told of the permission state of each remote call before it is made. */
public interface ProxyCallback {
    void onPermission(InvokeRequest request, boolean granted);
}
