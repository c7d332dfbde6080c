// Stand-in for the smart-home UI kit (com.calverex.smart.uibizcomponents): the style-6 automation card API
package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.view.View;
import android.widget.TextView;

public interface ISceneAutoCardViewV6 extends ISceneAutoCardView {
    void setExceptionSubtitle(String subtitle);

    TextView obtainTvTitle();

    View obtainIvArrowIcon();

    View obtainIvSwitchIcon();

    /** The check box of the card in the manage (sort) list. */
    void setCbLinkageStatus(boolean checked);
}
