// Stand-in for the smart-home cloud SDK (com.calverex): password reset result
package com.calverex.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
