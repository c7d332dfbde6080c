package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The landscape form of the bottom banner: the same parts in one row.
 */
public class FloatBottomLandscapeBannerView extends FloatBottomPortraitBannerView {
    public FloatBottomLandscapeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
