// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    protected CustomRewardedVideoEventListener mImpressionListener;
    /** How the ad was dismissed (2: skipped), reported with the close. */
    protected int mDismissType;

    public void internalShow(Activity activity, CustomRewardedVideoEventListener listener) {
        mImpressionListener = listener;
        show(activity);
    }

    public abstract void show(Activity activity);
}
