/*
 * Lazily creates one shared RequestPool over NetworkHelper's file queue. Until that queue exists,
 * getRequestQueue returns null and tries again on later calls.
 */
package com.milavex.sdk;

public class RequestQueueHolder {
    public static RequestPool requestQueue;

    public static RequestPool getRequestQueue(){
        if(requestQueue==null){
            synchronized (RequestQueueHolder.class) {
                if(requestQueue==null && NetworkHelper.getFileQueue() != null) {
                    requestQueue = new RequestPool(NetworkHelper.getFileQueue(), 3);
                }
            }
        }
        return requestQueue;
    }
}
