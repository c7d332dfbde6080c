package com.norvabex.sspsdk.component.widget;

/**
 * Decides whether a vertical drag is taken by the view instead of its scrolling parent.
 */
public interface ScrollInterceptor {
    boolean intercept(boolean scrollDirectionUp);
}
