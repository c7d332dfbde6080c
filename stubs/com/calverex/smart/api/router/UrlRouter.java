// Stand-in for the smart-home cloud SDK (com.calverex): runs routes to bundle pages through the
// redirect interceptors; no bundle pages exist here, so a route that passes them goes to the route
// listener as not served.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;

public class UrlRouter {
    private static String scheme = "thingSmart";
    static RouteEventListener routeEventListener;

    public static void setScheme(String value) {
        scheme = value;
    }

    public static void setRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return new UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode);
    }

    public static void execute(UrlBuilder urlBuilder) {
        RedirectService redirect = MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        if (redirect == null) {
            notServed(urlBuilder);
            return;
        }
        redirect.redirectUrl(urlBuilder, new RedirectService.InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder builder) {
                notServed(builder);
            }

            @Override
            public void onInterrupt() {
            }
        });
    }

    private static void notServed(UrlBuilder builder) {
        if (routeEventListener != null) routeEventListener.onFaild(0, builder);
    }
}
