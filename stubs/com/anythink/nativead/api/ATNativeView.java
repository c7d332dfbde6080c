// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context) {
        super(context);
    }

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
