// Stand-in for the smart-home cloud SDK (com.calverex): a scene plug-in service's answer (whether it handled the call)
package com.calverex.smart.scene.edit.plug.api.servicehook;

public class PlugSceneResponse<T> {
    /** The service handled the call. */
    public static final PlugSceneResponse<Boolean> PROCESSED = new PlugSceneResponse<>(true);

    private final T result;

    public PlugSceneResponse(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
