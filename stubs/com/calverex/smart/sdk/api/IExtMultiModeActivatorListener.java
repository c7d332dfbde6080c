// Stand-in for the smart-home cloud SDK (com.calverex): what a BLE+Wi-Fi pairing that can pause reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData stateData);
}
