/*
 * Holds an SSP ad for full-screen display. createView builds a video or image FullScreenView from
 * the ad data, and that view loads the creative and answers through the callback. showAd then
 * opens the view's dialog at most once. createView must run before showAd, and destroy dismisses
 * whatever view exists.
 */
package com.norvabex.sspsdk.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;

import java.util.Map;

class FullScreenAdImpl implements IQyFullScreenAd {
    public final Context context;
    /**
     * Set before the dialog is shown and never reset, so a second showAd call is refused even if
     * the first show failed inside showDialog.
     */
    public boolean exposed = false;
    public final AdInfo adData;
    public final QyAdSlot slot;

    public FullScreenView fullScreenView;
    public AdClickListener stateListener;

    public FullScreenAdImpl(AdInfo adData, QyAdSlot slot, Context context, AdClickListener listener) {
        this.context = context;
        this.adData = adData;
        this.stateListener = listener;
        this.slot = slot;
    }

    /**
     * The chosen view starts loading its creative in its constructor and reports readiness or
     * failure through callback, so the host should wait for it before calling showAd.
     */
    public void createView(Callback<Boolean> callback) {
        if(adData.isVideoCreative()){
            fullScreenView = new VideoFullScreenView(context, adData, slot, stateListener, callback);
        } else {
            fullScreenView = new FullScreenView(context, adData, slot, stateListener, callback);
        }
    }

    @Override
    public void destroy() {
        try{
            // A null view, when createView was never called, is skipped, and any exception from
            // dismissing is swallowed.
            if(fullScreenView != null){
                fullScreenView.dismissDialog();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adData.getExtraParams();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        // The public listener is stored inside the AdClickListener, which is the object the views
        // report their events to.
        stateListener.setAdListener(listener);
    }

    @Override
    public void showAd(Activity activity) {
        if (exposed) {
            stateListener.reportError("has been exposed");
            return;
        }
        if(fullScreenView == null){
            stateListener.reportError("view is null");
            return;
        }
        exposed = true;
        fullScreenView.showDialog(activity);
    }
}
