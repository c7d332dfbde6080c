package com.raltedor.utils.net;

/**
 * Both callbacks are empty, so subclasses override only the events they need.
 */
public class NetChangeObserver {

    /**
     * 联网
     *
     * @param type NetType
     */
    public void onNetConnected(NetType type) {
    }

    /**
     * 掉线
     */
    public void onNetDisconnected() {
    }

}
