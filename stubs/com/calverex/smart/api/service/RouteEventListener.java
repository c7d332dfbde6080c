// Stand-in for the smart-home cloud SDK (com.calverex): told of routes no bundle serves
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public interface RouteEventListener {
    void onFaild(int errorType, UrlBuilder urlBuilder);
}
