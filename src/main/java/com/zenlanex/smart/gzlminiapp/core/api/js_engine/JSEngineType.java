package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** The engine that runs a mini-app's logic. */
public enum JSEngineType {
    NONE, J2V8, WrapperV8, W
}
