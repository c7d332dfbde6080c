package com.tapsdk.tapad.oaid;

/**
 * A vendor's OAID service; it reports through the callback once set.
 */
public interface OaidSource {
    void setCallback(OaidCallback callback);
}
