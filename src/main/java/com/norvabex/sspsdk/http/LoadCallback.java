package com.norvabex.sspsdk.http;

public interface LoadCallback {
    /**
     * Passed to both callbacks; start and end default to zero.
     */
    class ResponseInfo2 {
        public int start;
        public int end;
        public int fetchTime;
        public int retryCount;
    }

    void onFailure(int statusCode, ResponseInfo2 responseInfo);

    void onResponse(String response, ResponseInfo2 responseInfo);
}
