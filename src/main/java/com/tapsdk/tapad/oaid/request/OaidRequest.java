package com.tapsdk.tapad.oaid.request;

import com.tapsdk.tapad.oaid.OaidSource;

/**
 * One request for the vendor OAID: the source to ask, and what came back.
 */
public class OaidRequest {
    public final OaidSource source;
    public volatile String manufacturerOaid;
    public volatile Exception error;

    public OaidRequest(OaidSource source) {
        this.source = source;
    }

    public OaidSource getSource() {
        return source;
    }

    public String getManufacturerOaid() {
        return manufacturerOaid;
    }

    public void setManufacturerOaid(String oaid) {
        this.manufacturerOaid = oaid;
    }

    public void reportError(Exception e) {
        this.error = e;
    }
}
