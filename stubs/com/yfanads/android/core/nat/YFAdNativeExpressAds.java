// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.nat;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.yfanads.android.YFAdsManager;
import com.yfanads.android.model.ExpView;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFUtil;

import java.util.ArrayList;
import java.util.List;

public class YFAdNativeExpressAds {
    private final Context context;
    private final YFNativeExpressListener listener;
    private final List<ExpView> views = new ArrayList<>();
    private String unitId;
    private int adsNumbers = 1, width, height;

    public YFAdNativeExpressAds(Context context, YFNativeExpressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAdsNumbers(int adsNumbers) { this.adsNumbers = adsNumbers; }

    public void setViewAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Answers with adsNumbers rendered views of the accepted size. */
    public void loadOnly(String unitId) {
        this.unitId = unitId;
        YFUtil.postMain(() -> {
            YFAdError error = YFAdsManager.getInstance().checkLoad(unitId);
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            views.clear();
            for (int i = 0; i < adsNumbers; i++) {
                TextView view = new TextView(context);
                view.setText("YF " + unitId + " #" + i + " " + width + "x" + height);
                views.add(new ExpView(view, view.getText().toString()));
            }
            listener.onAdSuccess();
            listener.onAdRenderSuccess(new ArrayList<>(views));
        }, 0);
    }

    public long getEcpm() { return views.isEmpty() ? -1 : YFAdsManager.getInstance().ecpmOf(unitId); }

    /** The loaded views are on screen: one exposure each. */
    public void showAds(Activity activity) {
        if (views.isEmpty()) listener.onAdRenderFailed();
        for (ExpView view : views) listener.onAdExposure(view);
    }

    public void destroy() { views.clear(); }
}
