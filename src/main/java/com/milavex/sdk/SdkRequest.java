/*
 * Base request for calls to the SDK backend. Each instance uses a 5-second timeout with two
 * retries and caching turned off. Its body is the JSON string that NetworkChecker builds from
 * getParams() and the content type. Language, package and app-id headers are added only when
 * NetworkChecker recognises the URL as an SDK host.
 */
package com.milavex.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class SdkRequest<T> extends Request<T> {

    public final String url;

  /**
   * Chooses one of two Base64 constants according to AdConfigManager.isTestServer(), then returns
   * the decoded bytes as a String in the platform default charset.
   */
  public static String getKey(){

    return new String(Base64.decode(
        AdConfigManager.isTestServer() ? "NGI5N2QwYzZhNzBkNzNhZQ==" : "NGI5N2QwYzZhNzBkNzNhZg==", Base64.NO_WRAP));
  }

    /**
     * The URL is kept in a field as well, because getHeaders() needs it to decide whether to send
     * identity headers.
     */
    public SdkRequest(final String url, int method, final ApiResult.ErrorListener listener) {
        super(method, url, listener);
        this.url = url;
        // A 5000 ms timeout, with the retry count and backoff multiplier passed as labelled below.
        setRetryPolicy(new DefaultRetryPolicy(5_000,
            /* maxNumRetries = */
            2,
            /* backoffMultiplier = */
            0f));
        setShouldCache(false);

    }

    @Override
    public RequestError parseNetworkError(RequestError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public byte[] getBody() {
      byte[] body = null;
      // When the builder returns null, the request has no body; otherwise the string's bytes in
      // the platform default charset are sent unchanged.
      String bodyString  = NetworkChecker.buildJsonBody(getParams(), getContentType());
      if (bodyString != null){
        byte[]    dataToEncrypt = bodyString.getBytes();
        body = dataToEncrypt;
      }
      return body;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public String getContentType() {
        return super.getContentType();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A TreeMap keeps header names sorted, so the header order is the same on every call.
        final TreeMap<String, String> headers = new TreeMap<>();
        // URLs that are not SDK hosts get an empty map, so the identity headers below go only to
        // SDK hosts.
        if (!NetworkChecker.isSdkHost(url)) {
            return headers;
        }
        // The JVM default language is the fallback; the device info provider's locale replaces it
        // when its language is not blank after trimming.
        String systemLanguage = Locale.getDefault().getLanguage();
        if (DeviceInfoProvider.getInstance() != null){
            final Locale language = DeviceInfoProvider.getInstance().getLocale();
            if (!language.getLanguage().trim().isEmpty()){
                systemLanguage = language.getLanguage().trim();
            }
        }
        if (!TextUtils.isEmpty(systemLanguage)) {
            headers.put(HeaderName.ACCEPT_LANGUAGE.getName(), systemLanguage);
        }
        headers.put("SDK_VERSION", "4.2.2.1");
        headers.put("PACKAGE", DeviceInfoProvider.getInstance().getAppPackageName());
        headers.put("APPID", MilaVexSdk.getInstance().getAppId());


        return headers;
    }
}
