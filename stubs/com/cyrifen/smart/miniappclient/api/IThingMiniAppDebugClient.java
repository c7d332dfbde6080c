// Stand-in for the mini-app client API (com.cyrifen.smart.miniappclient.api): the interface the container implements.
package com.cyrifen.smart.miniappclient.api;

import java.util.Map;

public interface IThingMiniAppDebugClient {
    String getMiniAppContainerVersion();
    String getJSSdkVersion();
    Map<String, String> getMiniAppKitsVersion();
    void vConsoleDebugEnable(boolean enable);
}
