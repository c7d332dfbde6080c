package com.milavex.sdk;

import java.io.IOException;

/** The file queue's network: a download task writes the answer straight to its file. */
public class HttpClientNetwork extends BasicNetwork {
    public HttpClientNetwork(BaseHttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public byte[] readBody(Request<?> request, HttpResponse response) throws IOException {
        if (request instanceof DownloadRequest && response.getStatusCode() >= 200 && response.getStatusCode() <= 299) {
            ((DownloadRequest) request).writeToFile(response);
            return new byte[0];
        }
        return super.readBody(request, response);
    }
}
