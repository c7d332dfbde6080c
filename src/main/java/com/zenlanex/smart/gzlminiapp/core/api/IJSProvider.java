package com.zenlanex.smart.gzlminiapp.core.api;

/** Supplies the source of a script to run. */
public interface IJSProvider {
    String provide();
}
