// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base): what a panel micro-service built
package com.calverex.smart.ipc.panel.api.base.mircoservice;

public class MicroServiceResult<T> {
    private final T result;

    public MicroServiceResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
