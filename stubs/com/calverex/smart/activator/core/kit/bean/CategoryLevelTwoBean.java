// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a second-level pairing category
package com.calverex.smart.activator.core.kit.bean;

public class CategoryLevelTwoBean {
    private String level2Code, name;

    public String getLevel2Code() { return level2Code; }
    public void setLevel2Code(String level2Code) { this.level2Code = level2Code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
