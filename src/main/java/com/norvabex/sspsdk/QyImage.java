package com.norvabex.sspsdk;

/**
 * An image of a native ad, known by its URL.
 */
public abstract class QyImage {
    public abstract String getHttpUrl();
}
