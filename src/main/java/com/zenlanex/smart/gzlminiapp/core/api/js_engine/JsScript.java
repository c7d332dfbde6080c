package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** A script and the name it runs under. */
public class JsScript {
    public final String source;
    public final String name;

    public JsScript(String source, String name) {
        this.source = source;
        this.name = name;
    }
}
