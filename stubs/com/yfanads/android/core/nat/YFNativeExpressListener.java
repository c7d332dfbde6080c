// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.nat;

import com.yfanads.android.model.ExpView;
import com.yfanads.android.model.YFAdError;

import java.util.List;

public interface YFNativeExpressListener {
    void onAdSuccess();

    void onAdRenderSuccess(List<ExpView> views);

    void onAdFailed(YFAdError error);

    void onAdClicked(ExpView view);

    void onAdExposure(ExpView view);

    void onAdClosed(ExpView view);

    void onAdRenderFailed();

    void onAdRenderFailed(ExpView view);
}
