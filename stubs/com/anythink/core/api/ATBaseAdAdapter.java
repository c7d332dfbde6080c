// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    protected ATCustomLoadListener mLoadListener;
    protected ATBiddingListener mBiddingListener;
    protected String mUserId;

    /** How the mediation starts a load: it keeps the listener, then asks the network. */
    public void internalLoad(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener) {
        mLoadListener = listener;
        loadCustomNetworkAd(context, serverExtras, localExtras);
    }

    /** How the mediation starts a client bid: it keeps both listeners, then asks the network. */
    public boolean internalStartBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener, ATBiddingListener biddingListener) {
        mLoadListener = listener;
        mBiddingListener = biddingListener;
        return startBiddingRequest(context, serverExtras, localExtras, biddingListener);
    }

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    /** Networks without client bidding answer false. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        return false;
    }

    public void setBiddingListener(ATBiddingListener biddingListener) {
        mBiddingListener = biddingListener;
    }

    public void notifyATLoadFail(String code, String message) {
        if (mLoadListener != null) mLoadListener.onAdLoadError(code, message);
    }

    public void runOnNetworkRequestThread(Runnable runnable) {
        new Thread(runnable, "anythink-network").start();
    }

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public abstract boolean isAdReady();
}
