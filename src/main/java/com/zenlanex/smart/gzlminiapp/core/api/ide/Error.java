package com.zenlanex.smart.gzlminiapp.core.api.ide;

/** An error reported to the remote IDE. */
public class Error {
    public String code;
    public String message;
}
