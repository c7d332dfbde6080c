/*
 * Percent-encodes text as UTF-8 form data with URLEncoder, so spaces become '+'; null input or any
 * encoding error gives an empty string.
 */
package com.milavex.sdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlEncoder {

    public static String encodeUrl(String source) {
        if (source == null) {
            return "";
        }

        try {
            return URLEncoder.encode(new String(source.getBytes(), StandardCharsets.UTF_8), "UTF-8");
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("toURLEncoded error: ", th);
        }

        return "";
    }

}
