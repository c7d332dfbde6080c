// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.net.okhttp.request;

public class MyRequestBody {
    /** Told how many bytes of a request body were written. */
    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
