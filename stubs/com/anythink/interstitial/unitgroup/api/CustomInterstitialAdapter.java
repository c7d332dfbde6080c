// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;

    public void internalShow(Activity activity, CustomInterstitialEventListener listener) {
        mImpressListener = listener;
        show(activity);
    }

    public abstract void show(Activity activity);
}
