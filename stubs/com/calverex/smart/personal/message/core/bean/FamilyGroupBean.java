// Stand-in for the smart-home cloud SDK (com.calverex): message centre: the home a device or scene belongs to
package com.calverex.smart.personal.message.core.bean;

public class FamilyGroupBean {
    private long id;
    private String name;

    public FamilyGroupBean() { }

    public FamilyGroupBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() { return id; }
    public String getName() { return name; }
}
