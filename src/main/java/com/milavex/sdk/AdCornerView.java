/*
 * Builds an ad's corner strip. The logo is a fixed-size image pinned to the left and centered
 * vertically. The close image is pinned to the right, and its click goes to the caller's listener.
 */
package com.milavex.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdCornerView extends FrameLayout {

    public AdCornerView(Context context) {
        super(context);
    }


    public void setupLogoAndClose(View.OnClickListener onCloseClick, int videoType) {
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.milavex_image_ad_logo);
        LayoutParams lp = new LayoutParams(
            DisplayUtils.dpToPxRounded(40),
            DisplayUtils.dpToPxRounded(20));
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(logo, lp);

        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.milavex_image_ad_close);
        addView(close);
        // addView with no params gives the close image a FrameLayout.LayoutParams, so this cast
        // holds. The size is then set on that object: videoType 2 gets a 20 dp square, and any
        // other value gets 25 dp.
        lp = (LayoutParams) close.getLayoutParams();
        if (videoType != 2) {
            lp.width = DisplayUtils.dpToPxRounded(25);
            lp.height = DisplayUtils.dpToPxRounded(25);
        } else {
            lp.width = DisplayUtils.dpToPxRounded(20);
            lp.height = DisplayUtils.dpToPxRounded(20);
        }
        lp.gravity = Gravity.RIGHT;
        close.setLayoutParams(lp);
        close.setOnClickListener(onCloseClick);
    }
}
