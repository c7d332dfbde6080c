// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.event.track.expose;

public interface ExposeCallback {
    void onSucceed(int code, String url);

    void onFail(int code, String msg, String url);
}
