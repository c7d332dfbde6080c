// Stand-in for the smart-home SDK's whole-house search conditions (com.calverex.smart.home.adv): how many
// filter conditions are chosen
package com.calverex.smart.home.adv.api.bean;

public class DeviceSearchConditionsBean {
    private int conditionCount;

    public int getConditionCount() {
        return conditionCount;
    }

    public void setConditionCount(int conditionCount) {
        this.conditionCount = conditionCount;
    }
}
