// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
