// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base.basemvp): a value callback
package com.calverex.smart.ipc.panel.api.base.basemvp.callback;

public interface BaseConsumer<T> {
    void accept(T t);
}
