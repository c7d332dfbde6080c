// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TanxAdView extends FrameLayout {
    public TanxAdView(Context context) {
        super(context);
    }
}
