// Stand-in for the vendor UI kit's tap-to-run card API, style 6 (com.calverex.smart.uibizcomponents)
package com.calverex.smart.uibizcomponents.oneClickGo.api;

public interface IOneClickGoItemViewV6 extends IOneClickGoItemView {
    void setCardBackground(int color);

    void setSdvIcon(int color, String iconUrl);

    void setRightIcon(int backgroundColor, int iconColor);
}
