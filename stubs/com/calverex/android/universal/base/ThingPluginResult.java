// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): the answer object a plug-in hands back (data or error code and message)
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public T data;
    public String errorCode;
    public String errorMsg;
}
