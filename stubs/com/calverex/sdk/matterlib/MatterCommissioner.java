// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): told how commissioning ends
package com.calverex.sdk.matterlib;

public interface MatterCommissioner {
    void onCommissionFailed(String code, String message);
}
