package com.milavex.sdk;

import android.view.View;

import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The NativeAdData the app gets from NativeUnifiedAd, over one ad unit. */
public class NativeAdBinder implements NativeAdData {
    public MilavexAdUnit adUnit;
    public final NativeUnifiedAd owner;
    public final String loadId;
    public final long loadTime;
    private boolean shown;

    public NativeAdBinder(MilavexAdUnit adUnit, NativeUnifiedAd owner, String loadId, long loadTime) {
        this.adUnit = adUnit;
        this.owner = owner;
        this.loadId = loadId;
        this.loadTime = loadTime;
    }

    @Override
    public String getTitle() {
        return adUnit != null ? adUnit.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return adUnit != null ? adUnit.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return adUnit != null ? adUnit.getIconUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        List<String> urls = new ArrayList<>();
        if (adUnit != null) for (Image image : adUnit.getAd().images) urls.add(image.url);
        return urls;
    }

    @Override
    public String getVideoUrl() {
        return adUnit != null ? adUnit.getVideo_url() : null;
    }

    @Override
    public String getCTAText() {
        return adUnit != null ? adUnit.getCTAText() : null;
    }

    @Override
    public int getPrice() {
        return adUnit != null ? adUnit.getPrice() : 0;
    }

    @Override
    public void bindView(View adView) {
        if (adUnit == null || adView == null) return;
        if (owner != null) owner.ensureSessionManager(adUnit);
        if (!shown) {
            shown = true;
            AdEventTracker tracker = adUnit.getSessionManager();
            if (tracker != null) tracker.sendEvent(adUnit, "show");
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adUnit == null) return;
                AdEventTracker tracker = adUnit.getSessionManager();
                if (tracker != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("portal", "native");
                    tracker.sendEvent(adUnit, "click", params);
                }
                AdViewController.handleClick(adUnit);
            }
        });
    }

    @Override
    public void destroy() {
        adUnit = null;
    }
}
