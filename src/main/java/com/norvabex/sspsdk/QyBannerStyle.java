package com.norvabex.sspsdk;

/**
 * Banner layouts an app can ask for.
 */
public enum QyBannerStyle {
    QYBANNER_TITLEIN, QYBANNER_TITLEBUTTON, QYBANNER_STRIP, QYBANNER_FULL_DETAIL_PAGE
}
