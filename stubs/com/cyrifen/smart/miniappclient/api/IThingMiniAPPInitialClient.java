// Stand-in for the mini-app client API (com.cyrifen.smart.miniappclient.api): the interface the container implements.
package com.cyrifen.smart.miniappclient.api;

public interface IThingMiniAPPInitialClient {
    void initialize();
}
