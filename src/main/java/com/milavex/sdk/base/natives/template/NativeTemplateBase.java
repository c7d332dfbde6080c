package com.milavex.sdk.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavex.sdk.ImageManager;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.Image;

/** Base of the native ad templates: lays an ad out inside this view. */
public abstract class NativeTemplateBase extends FrameLayout {
    public NativeTemplateBase(Context context) {
        super(context);
    }

    public abstract void layoutTemplate(Bundle bundle, MilavexAdUnit adUnit);

    /** Shows up to maxCount of the ad's images side by side, each loaded from its URL. */
    public void addMultiImage(MilavexAdUnit adUnit, int maxCount) {
        removeAllViews();
        if (adUnit == null) return;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = 0;
        for (Image image : adUnit.getAd().images) {
            if (count++ >= maxCount) break;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            ImageManager.getSharedInstance(getContext()).newRequest(image.url).into(view);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
