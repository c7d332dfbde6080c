// Stand-in for the smart-home cloud SDK (com.calverex): P2P plugin
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;

public interface IThingP2pPlugin {
    IBuilder getP2PBuilder();

    IThingP2P getP2P();
}
