/*
 * Runs Requests on background schedulers with retries and reports each result to a LoadCallback.
 * executeRequest makes one attempt per entry of the timeout array, builds an HTTP or HTTPS request
 * for each attempt, reports every attempt to FeedbackReporter, and stops at the first 200 or 206
 * or after the last entry. fetchString takes a separate path through MultipartPoster with no
 * retry. All outcomes go through invokeCallback, which keeps callback exceptions off the worker
 * thread.
 */
package com.norvabex.sspsdk.http;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.net.HttpURLConnection;

import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpServer {

  /**
   * Used when a Request gives no retryCodes: two attempts, each with a 10000 ms connect and read
   * timeout.
   */
  public static final int[] defaultTimeouts = {10000, 10000};

  public volatile static HttpServer instance;

  /**
   * Double-checked locking; volatile on instance makes the fully built object visible to other
   * threads.
   */
  public static HttpServer getInstance() {
    if (instance == null) {
      synchronized (HttpServer.class) {
        if (instance == null) {
          instance = new HttpServer();
        }
      }
    }
    return instance;
  }

  public static void notifyCallback(final int code,
                                     final LoadCallback callback, final String response, final long costNs, final int httpResponseCode
  , final int timeout) {
    invokeCallback(code,callback,response,costNs,httpResponseCode,timeout);
  }

  public void sendRequest(@NonNull final Request request) {

    // Runs on the tracking scheduler, whereas sendRequestInBackground uses the io scheduler; both
    // return before the request is made.
    ThreadSchedulers.trackingScheduler().execute(new Runnable() {
      @Override
      public void run() {
        executeRequest(HttpServer.this, request);
      }
    });

  }

  public void fetchString(final String url, final RequestParams params, final LoadCallback callback) {

    ThreadSchedulers.ioScheduler().execute(new Runnable() {

      @Override
      public void run() {

        long start = System.currentTimeMillis();
        String response;
        MultipartPoster poster = new MultipartPoster();
        response = poster.postMultipart(url, params);
        int httpResponseCode = poster.responseCode;
        // Only exactly 200 counts as success here, and the retry count passed is always 1.
        if (httpResponseCode == 200) {
          notifyCallback(RESPONSE_SUCCESS,callback, response,
              System.currentTimeMillis() - start, httpResponseCode, 1);
        } else {
          notifyCallback(RESPONSE_FAILED,callback, "", System.currentTimeMillis() - start,
              httpResponseCode, 1);
        }
      }
    });

  }

  public void sendRequestInBackground(@NonNull final Request request) {
    ThreadSchedulers.ioScheduler().execute(new Runnable() {
      @Override
      public void run() {
        executeRequest(HttpServer.this, request);
      }
    });
  }

  /**
   * request.timeout is reset and reused as the attempt index, so a Request instance must not run
   * twice at once.
   */
  public static void executeRequest(HttpServer server, Request request) {
    try{
      request.timeout = 0;

      int[] timeouts = request.retryCodes;
      if (timeouts == null || timeouts.length == 0) {
        timeouts = defaultTimeouts;
      }

      // one attempt per timeout entry, until one succeeds
      while (request.timeout < timeouts.length) {
        HttpRequestBase httpRequestBase;
        long start = System.currentTimeMillis();
        // The URL goes through HostRedirect on every attempt, and its scheme picks the connection
        // class, since HttpsUrlRequest needs an https URL.
        String urlStr = HostRedirect.redirect(request.url);
        if (urlStr.startsWith("https:")) {
          httpRequestBase = new HttpsUrlRequest(urlStr);
        } else {
          httpRequestBase = new HttpUrlRequest(urlStr);
        }

        String response = httpRequestBase.request(request, timeouts[request.timeout]);

        int code = httpRequestBase.responseCode;
        long cost = System.currentTimeMillis() - start;
        FeedbackReporter.getInstance().reportRequest(request, code, cost);
        // Example with the defaults: a 500 and then a 200 end here with request.timeout 1, which
        // is reported as the retry count; the body goes through SdkUtils.decrypt when
        // request.useCache is set.
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
          notifyCallback(RESPONSE_SUCCESS,request.listener, request.useCache
              ? SdkUtils.decrypt(response, request.content, 20)
              : response, cost, 0, request.timeout);
          return;
        }
        request.timeout++;
        // Example: two 500 responses give request.timeout 2, so the failure callback gets the last
        // code and a count of 2.
        if (request.timeout == timeouts.length) {
          notifyCallback(RESPONSE_FAILED,request.listener, null, cost, code, request.timeout);
          return;
        }
      }
    }catch (Throwable t){
      Logger.logError("ssp_HTTPServer", "executeRequestInExecutor: ", t);
      // An unexpected error reports code -1 and zero cost, along with the attempt index reached.
      notifyCallback(RESPONSE_FAILED,request.listener, null, 0, -1, request.timeout);
    }
  }

  private static final int RESPONSE_SUCCESS = 1;
  private static final int RESPONSE_FAILED = 2;

  public static void invokeCallback(int code,final LoadCallback callback, final String response, final long costNs, final int httpResponseCode
    ,final int timeout) {
    try {
      if (callback != null) {
        LoadCallback.ResponseInfo responseInfo = new LoadCallback.ResponseInfo();
        // Callers pass a millisecond difference from currentTimeMillis despite the parameter name;
        // the int cast truncates only past about 24 days.
        responseInfo.fetchTime = (int) costNs;

        responseInfo.retryCount = timeout;
        // Any code other than RESPONSE_SUCCESS goes to onFailure with the HTTP or negative status.
        if (code == RESPONSE_SUCCESS) {
          callback.onResponse(response, responseInfo);
        } else {
          callback.onFailure(httpResponseCode, responseInfo);
        }
      }
    } catch (Throwable t) {
      Logger.logError("ssp_HTTPServer", "callback: ", t);
    }
  }
}
