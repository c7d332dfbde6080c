package com.zenlanex.smart.gzlminiapp.core.env;

/** Container-wide values: the device type the current launch runs for. */
public class GZLConstantEnv {
    private static final GZLConstantEnv instance = new GZLConstantEnv();
    private int devType = 1;

    public static GZLConstantEnv getInstance() {
        return instance;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}
