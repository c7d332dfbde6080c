// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.alimm.tanx.core.net.callback;

public interface NetWorkCallBack<T> {
    void succ(T result);

    void error(int code, String url, String message);
}
