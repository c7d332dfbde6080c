package com.calverex.smart.android.aistream;

/**
 * Supplies fresh connection info when an endpoint reconnects.
 */
public interface ConnectionInfoProvider {
    ThingStreamConnectInfo provide(String endpointId);
}
