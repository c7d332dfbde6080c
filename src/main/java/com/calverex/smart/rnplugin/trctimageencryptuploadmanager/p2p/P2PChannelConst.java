package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

/**
 * What a P2P upload carries.
 */
public class P2PChannelConst {
    public static final int IMAGE_CHANNEL = 1;
    public static final int VIDEO_CHANNEL = 2;
}
