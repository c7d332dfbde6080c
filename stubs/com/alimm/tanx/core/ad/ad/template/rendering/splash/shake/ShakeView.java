// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.template.rendering.splash.shake;

import android.content.Context;
import android.view.View;

/** The "shake your phone" view; the stand-in has no sensor: shake() is called by whoever detects one. */
public class ShakeView extends View {
    public final ShakeBean shakeBean;
    private ShakeListener listener;

    public interface ShakeListener {
        void onLoaded();

        void onShake();
    }

    public ShakeView(Context context, ShakeBean shakeBean) {
        super(context);
        this.shakeBean = shakeBean;
    }

    public void load(ShakeListener listener, boolean startSensor) {
        this.listener = listener;
        if (listener != null) listener.onLoaded();
    }

    public void shake() {
        if (listener != null) listener.onShake();
    }
}
