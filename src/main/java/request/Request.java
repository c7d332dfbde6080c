/*
 * Immutable request that copies the url and retry count from a builder.
 */
package request;

public final class Request {
    public final String url;
    public final int retryCount;

    public Request(RequestBuilder builder) {
        this.url = builder.url;
        this.retryCount = builder.retryCount;
    }
}
