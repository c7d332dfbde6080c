// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): may take over a page's navigation
package com.calverex.smart.jsbridge.base;

public interface URLInterceptor {
    /** True when the URL was handled and the page must not load it. */
    boolean intercept(String url);
}
