package com.norvabex.sspsdk.component.imageview;

/**
 * An image view that loads ad images from URLs, with rounded corners.
 */
public class QYNiceImageView {
}
