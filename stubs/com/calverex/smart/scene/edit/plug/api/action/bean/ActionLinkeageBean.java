// Stand-in for the smart-home cloud SDK (com.calverex): linkage kind with the number of scenes
package com.calverex.smart.scene.edit.plug.api.action.bean;

public class ActionLinkeageBean implements java.io.Serializable {
    private String name;
    private int number;
    private boolean enable;
    private String type;

    public ActionLinkeageBean(String name, int number, boolean enable, String type) {
        this.name = name;
        this.number = number;
        this.enable = enable;
        this.type = type;
    }

    public String getName() { return name; }

    public int getNumber() { return number; }

    public boolean getEnable() { return enable; }

    public String getType() { return type; }
}
