// Stand-in for the smart-home cloud SDK's BLE manager (com.calverex): progress of a device's bulk data transfer
package com.calverex.smart.android.ble.api;

import java.util.Map;

public interface DataCustomChannelListener {
    void onFail(int code, String msg);

    void onProgress(int percent);

    void onDataFinish(Map<String, Object> inSynchronousData);
}
