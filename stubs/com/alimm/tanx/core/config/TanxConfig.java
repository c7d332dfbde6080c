// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.config;

public class TanxConfig {
    private boolean enableSensor;

    public boolean isEnableSensor() {
        return enableSensor;
    }

    public void setEnableSensor(boolean enableSensor) {
        this.enableSensor = enableSensor;
    }
}
