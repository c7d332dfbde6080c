/*
 * Opens and connects an HttpURLConnection with fixed headers plus the caller's headers, and reads
 * the status before returning. A 3xx status is followed by hand: the Location target is reopened
 * through openConnectionDefault, which calls back into openConnection with a 5000 ms timeout, so a
 * chain of redirects is followed by recursion with the same method and headers. An empty URL gives
 * null. Any exception is logged, and the connection assigned so far, possibly null, is returned.
 */
package com.norvabex.sspsdk.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUtils {
    public HttpUtils() {
    }

    public static HttpURLConnection openConnection( String url, String method, int timeout, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Timeouts under 300 ms are raised, e.g. 100 becomes 300 while 5000 stays; the one value
        // serves as both connect and read timeout.
        timeout = Math.max(timeout, 300);
        HttpURLConnection urlConnection = null;
        try {
            URL requestUrl = new URL(HostRedirect.redirect(url));
            if ("https".equals(requestUrl.getProtocol())) {
                // These set static HttpsURLConnection defaults, so they apply to this and later
                // HTTPS connections in the process, and they must run before openConnection to
                // affect this one.
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            }
            String hostUrl = requestUrl.getProtocol() + "://" + requestUrl.getAuthority();
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setRequestMethod(method);
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setInstanceFollowRedirects(false);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            boolean isOk = code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE;
            // Only 300–399 reach here; 4xx and 5xx connections are returned still open for the
            // caller to read.
            if (!isOk && code >= HttpURLConnection.HTTP_MULT_CHOICE && code < HttpURLConnection.HTTP_BAD_REQUEST) {
                String newUrl = urlConnection.getHeaderField("Location");
                if (newUrl.startsWith("/")) {
                    newUrl = hostUrl + newUrl;
                }
                urlConnection.disconnect();
                urlConnection = openConnectionDefault(newUrl, method, headers);
            }
        } catch (Throwable e) {
            Logger.logError("ssp_HttpUtils", "getConnection: ", e);
        }
        return urlConnection;
    }

    @Nullable
    public static HttpURLConnection openConnectionDefault(String url, String method, Map<String, String> headers) {
        return openConnection(url, method, 5000, headers);
    }
}
