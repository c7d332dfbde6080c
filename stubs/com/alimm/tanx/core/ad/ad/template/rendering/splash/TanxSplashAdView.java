// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alimm.tanx.core.R;

/** The splash ad's root view: image, web root, logo and the two template stubs (default and interaction). */
public class TanxSplashAdView extends FrameLayout {
    public TanxSplashAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tanx_splash_ad_view, this, true);
    }
}
