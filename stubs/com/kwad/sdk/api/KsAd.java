// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

/** What every Kuaishou ad offers: price, bidding and its kind. */
public interface KsAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void setBidEcpm(long ecpm, long secondPrice);

    int getInteractionType();

    int getMaterialType();

    Map<String, Object> getMediaExtraInfo();

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);
}
