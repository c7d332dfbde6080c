// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): result callback of a plug-in call
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void invoke(T result);
}
