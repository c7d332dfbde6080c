// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/** Native networks hand their ad over in onAdCacheLoaded; readiness lives in that ad. */
public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
    @Override
    public boolean isAdReady() {
        return false;
    }
}
