package com.norvabex.sspsdk.util;

/**
 * Screen size, unit and view helpers.
 */
public class ScreenUtils {
}
