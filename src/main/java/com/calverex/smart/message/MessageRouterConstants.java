package com.calverex.smart.message;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Routes of the message centre pages, as scheme URLs ("<scheme>://<target>").
 */
public class MessageRouterConstants {
    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }
}
