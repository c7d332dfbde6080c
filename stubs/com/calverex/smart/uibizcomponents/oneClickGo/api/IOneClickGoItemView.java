// Stand-in for the vendor UI kit's tap-to-run ("one click go") card API (com.calverex.smart.uibizcomponents)
package com.calverex.smart.uibizcomponents.oneClickGo.api;

import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoFeatureBean;

public interface IOneClickGoItemView {
    void setTitle(String title);

    void setActionNum(String text);

    void setActionNum(int resId);

    /** The corner icon, by its icon name in the kit. */
    void setRightTopIcon(String iconName);

    void setRightTopIconOnClickListener(View.OnClickListener listener);

    void setSdvIcon(String iconUrl);

    ImageView obtainSdvIcon();

    /** The card's style features, or null when the kit has none configured. */
    OneClickGoFeatureBean getFeature();
}
