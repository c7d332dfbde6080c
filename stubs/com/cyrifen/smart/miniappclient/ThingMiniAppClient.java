// Stand-in for the mini-app client (com.cyrifen.smart.miniappclient): no mini-app runtime exists
// here, so a mini-app is opened as a route that the router reports as not served.
package com.cyrifen.smart.miniappclient;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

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
        }
    }

    public static class RouteClient {
        public void openMiniAppByUrl(Context context, String url, Bundle extras) {
            UrlRouter.execute(new UrlBuilder(context, "miniApp").putString("url", url).putExtras(extras));
        }
    }
}
