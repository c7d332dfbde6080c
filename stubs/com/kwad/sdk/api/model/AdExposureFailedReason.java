// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
