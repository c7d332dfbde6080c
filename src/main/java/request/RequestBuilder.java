/*
 * Mutable builder whose url is fixed at creation and whose retries default to three.
 */
package request;

import java.util.HashMap;

public final class RequestBuilder {
    public HashMap headers;
    public int retryCount = 3;
    public final String url;

    public RequestBuilder(String url) {
        this.url = url;
    }
}
