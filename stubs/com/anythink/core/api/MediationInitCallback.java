// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
