// Stand-in for the smart-home UI kit (com.calverex.smart.uibizcomponents): a device picture of an automation card, with a status badge
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ThingStatusImageView extends FrameLayout {
    private final SimpleDraweeView mainImage;
    private final android.view.View status;
    private int backgroundStyle;

    public ThingStatusImageView(Context context) {
        super(context);
        mainImage = new SimpleDraweeView(context);
        status = new android.view.View(context);
        addView(mainImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(status, new LayoutParams(8, 8));
    }

    public void setMainImageScaleType(ScalingUtils.ScaleType scaleType) {
        mainImage.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    /** 0: no background. */
    public void setBackgroundStyle(int style) {
        backgroundStyle = style;
    }

    public void setMainImage(String url) {
        mainImage.setImageURI(url);
    }

    public SimpleDraweeView getMainImage() {
        return mainImage;
    }

    public void setStatusVisible(boolean visible) {
        status.setVisibility(visible ? VISIBLE : GONE);
    }
}
