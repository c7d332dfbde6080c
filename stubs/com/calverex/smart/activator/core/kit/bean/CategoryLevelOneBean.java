// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a top-level pairing category
package com.calverex.smart.activator.core.kit.bean;

public class CategoryLevelOneBean {
    private String level1Code, name;

    public String getLevel1Code() { return level1Code; }
    public void setLevel1Code(String level1Code) { this.level1Code = level1Code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
