/*
 * Turns a shake gesture on a banner into a click. When the shake view reports a trigger, a SHAKE
 * ClickBean is built around that view and its screen coordinates. If the banner has a download
 * button, its display state and click tag are copied in. The bean goes to the owning banner's
 * notifyClick, and then the shake view is hidden.
 */
package com.norvabex.sspsdk.banner;

import android.view.View;

import com.norvabex.sspsdk.component.interaction.InteractionListener;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.util.SdkUtils;

class BannerShakeListener implements InteractionListener {
    public final BaseBannerView owner;

    public BannerShakeListener(BaseBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
        ClickBean b = new ClickBean.ClickBeanBuilder().withClickType(ClickArea.SHAKE).withView((QySharkView) BaseBannerView.getInteractionView(owner)).withClickValue(SdkUtils.getViewCoordinate((QySharkView) BaseBannerView.getInteractionView(owner))).build();
        // Without a download button, the bean keeps whatever display state and click tag the
        // builder gave it.
        if (BaseBannerView.getDownloadButton(owner) != null) {
            b.setDisplayState(BaseBannerView.getDownloadButton(owner).getDisplayState());
            b.setClickTag(BaseBannerView.getDownloadButton(owner).getClickTag());
        }
        owner.notifyClick(b);
        ((QySharkView) BaseBannerView.getInteractionView(owner)).setVisibility(View.INVISIBLE);
    }
}
