// Stand-in for the smart-home UI kit (com.calverex.smart.uibizcomponents): the automation card API
package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;

import java.util.List;

public interface ISceneAutoCardView {
    void setTitle(String title);

    void setSubTitle(String subTitle);

    TextView obtainTvSubTitle();

    /** The enable switch: on or off. */
    void setSwitchState(boolean on);

    boolean getSwitchState();

    /** The row of device pictures (conditions, the arrow, actions). */
    void setDeviceIcons(List<AutoCardSceneIcon> icons);

    ViewGroup obtainVgDevContainer();

    View obtainTvArrowIcon();

    View obtainTvSwitchIcon();

    void showInvalidIcon(boolean show);

    void setRightTopArrowClickListener(View.OnClickListener listener);

    void setSwitchIconClickListener(View.OnClickListener listener);
}
