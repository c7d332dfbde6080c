/*
 * Plain-HTTP variant that opens its connection in the constructor for the shared request logic.
 */
package com.norvabex.sspsdk.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpUrlRequest extends HttpRequestBase {

    public HttpURLConnection connection = null;

    public HttpUrlRequest(String urlString) {
        try {
            super.url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            connection = null;
            responseCode = -5;
            e.printStackTrace();
        }
    }

    @Override
    public HttpURLConnection getConnection() {
        return connection;
    }
}
