// Stand-in for the smart-home cloud SDK (com.calverex): Matter commissioning progress
package com.calverex.smart.sdk.api;

public interface MatterActivatorExtCallback {
    void onCommissioningStatusUpdate(int currentState);
}
