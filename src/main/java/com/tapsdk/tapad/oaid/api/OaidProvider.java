package com.tapsdk.tapad.oaid.api;

/**
 * OAID provider API.
 */
public interface OaidProvider {
    /**
     * Registers callback
     */
    void setCallback(OaidListener listener);

    /**
     * Init sdk
     *
     * @throws OaidException failed
     */
    void init() throws OaidException;

    /**
     * Gets the OAID.
     *
     * @return oaid the OAID
     */
    String getOaid();
}
