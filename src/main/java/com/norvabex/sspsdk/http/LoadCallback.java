/*
 * Reports a request's result, either a status code to onFailure or the text to onResponse, each
 * with a ResponseInfo.
 */
package com.norvabex.sspsdk.http;

public interface LoadCallback {
    class ResponseInfo {
        public int start;
        public int end;
        public int fetchTime;
        public int retryCount;
    }

    void onFailure(int statusCode, ResponseInfo responseInfo);

    void onResponse(String response, ResponseInfo responseInfo);
}
