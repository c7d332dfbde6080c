// Stand-in for the mini-app client (com.cyrifen.smart.miniappclient): hands the calls to the
// project's mini-app container clients (unnamed._ThingMiniApp*Client).
package com.cyrifen.smart.miniappclient;

import android.content.Context;
import android.os.Bundle;


public class ThingMiniAppClient {
    private static final InitClient initClient = new InitClient();
    private static final RouteClient routeClient = new RouteClient();

    public static InitClient initClient() {
        return initClient;
    }

    public static RouteClient routeClient() {
        return routeClient;
    }

    public static class InitClient {
        private boolean initialized;

        public void initialize() {
            initialized = true;
            unnamed._ThingMiniAppInitialClient.Companion.getInstance().initialize();
        }
    }

    public static class RouteClient {
        public void openMiniAppByUrl(Context context, String url, Bundle extras) {
            unnamed._ThingMiniAppClient.Companion.getInstance().openMiniAppByUrl(context, url, extras);
        }
    }
}
