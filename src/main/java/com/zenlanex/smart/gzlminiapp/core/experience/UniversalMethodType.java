package com.zenlanex.smart.gzlminiapp.core.experience;

/** What an experience-mode collection counts: native API methods or events. */
public enum UniversalMethodType {
    METHOD, EVENT
}
