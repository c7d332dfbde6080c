/*
 * Forwards each execute call to the executor given at construction, and does nothing when that
 * executor is null.
 */
package request;

import callback.RequestCallback;

public final class DelegatingRequestExecutor implements RequestExecutor {

    public final RequestExecutor delegate;

    public DelegatingRequestExecutor(RequestExecutor realCallFactory) {
        this.delegate = realCallFactory;
    }

    @Override
    public final void execute(Request request, RequestCallback callback) {
        RequestExecutor executor = this.delegate;
        // A null delegate drops both the request and its callback, without any error.
        if (executor != null) {
            executor.execute(request, callback);
        }
    }
}
