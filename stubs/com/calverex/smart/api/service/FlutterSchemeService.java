// Stand-in for the smart-home cloud SDK (com.calverex): lets the app take over routes to Flutter pages
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class FlutterSchemeService extends MicroService {
    /** True when the app handled the route itself. */
    public abstract boolean routeFlutterPage(UrlBuilder urlBuilder);
}
