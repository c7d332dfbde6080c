// Stand-in for the smart-home SDK's panel caller (com.calverex.smart.panelcaller): told when a device's panel opens
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onPanelOpen(String gwId, String devId);
}
