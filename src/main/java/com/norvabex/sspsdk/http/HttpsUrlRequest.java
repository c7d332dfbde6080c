/*
 * HTTPS variant that opens an HttpsURLConnection in the constructor for the shared request logic.
 */
package com.norvabex.sspsdk.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.norvabex.sspsdk.util.Logger;

class HttpsUrlRequest extends HttpRequestBase {

  public HttpsURLConnection connection = null;

  public HttpsUrlRequest(String urlString) {
    try {
      super.url = new URL(urlString);
      // The cast needs an https URL; executeRequest builds this class only for URLs starting with
      // "https:".
      connection = (HttpsURLConnection) url.openConnection();
    } catch (IOException e) {
      responseCode = -5;
      connection = null;
      Logger.errorWithThrowable("HTTPSConnection err", e);
    }
  }

  @Override
  public HttpURLConnection getConnection() {
    return connection;
  }
}
