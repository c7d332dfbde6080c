package com.norvabex.sspsdk.component.widget;

/**
 * Stops a parent from scrolling while the user drags inside.
 */
public class ScrollInterceptor {
}
