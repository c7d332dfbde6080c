// Stand-in for the vendor UI kit's tap-to-run card features (com.calverex.smart.uibizcomponents):
// iconColorStyle 1 = icon tinted with the scene colour, 0 = card filled with it
package com.calverex.smart.uibizcomponents.oneClickGo.bean;

public class OneClickGoFeatureBean {
    private int iconColorStyle;

    public int getIconColorStyle() {
        return iconColorStyle;
    }

    public void setIconColorStyle(int iconColorStyle) {
        this.iconColorStyle = iconColorStyle;
    }
}
