// Stand-in for the smart-home cloud SDK (com.calverex): scene call result
package com.calverex.smart.scene.api;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String message);
}
