// Stand-in for the smart-home cloud SDK (com.calverex): what a single-BLE pairing reports, with steps
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.bean.ActivatorStep;

public interface IBleActivatorStepListener extends IBleActivatorListener {
    void onStep(ActivatorStep step);
}
