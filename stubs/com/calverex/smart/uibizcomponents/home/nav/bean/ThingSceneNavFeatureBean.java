// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): settings of the smart tab's title bar
// component (background colour, 0 = none; skinSwitch 1 = themed skin)
package com.calverex.smart.uibizcomponents.home.nav.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class ThingSceneNavFeatureBean extends FeatureBaseBean {
    private int backgroundColor;
    private int skinSwitch;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getSkinSwitch() {
        return skinSwitch;
    }

    public void setSkinSwitch(int skinSwitch) {
        this.skinSwitch = skinSwitch;
    }
}
