// Stand-in for the smart-home cloud SDK (com.calverex): user call result
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
