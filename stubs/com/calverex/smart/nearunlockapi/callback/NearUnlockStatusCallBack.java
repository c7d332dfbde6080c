// Stand-in for the smart-home BLE-lock near-unlock bundle API (com.calverex.smart.nearunlockapi): an operation's result
package com.calverex.smart.nearunlockapi.callback;

public interface NearUnlockStatusCallBack {
    void onSuc(boolean status);

    void onFail(int errorCode, String errorMsg);
}
