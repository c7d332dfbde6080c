/*
 * Image descriptor whose HTTP URL is the string passed to the constructor.
 */
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.QyImage;

class UrlImage extends QyImage {
    public final String url;

    public UrlImage(String url) {
        this.url = url;
    }

    @Override
    public String getHttpUrl() {
        return this.url;
    }

}
