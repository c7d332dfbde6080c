// Stand-in for the smart-home cloud SDK (com.calverex): asks the pairing pages to close
package com.calverex.smart.activator.ui.kit.eventbus.model;

public class ActivityCloseEventModel {
    private final String type;

    public ActivityCloseEventModel(String type) { this.type = type; }
    public String getType() { return type; }
}
