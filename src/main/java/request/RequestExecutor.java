/*
 * Contract for running a request, with a callback passed alongside it.
 */
package request;

import callback.RequestCallback;

public interface RequestExecutor {
    void execute(Request request, RequestCallback callback);
}
