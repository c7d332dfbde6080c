/*
 * A transport stage: dispatch sends a request and answers through the callback under the same
 * requestId.
 */
package qrom.component.wup.dispatch;

public interface Dispatcher {

    interface DispatcherCallback {
        void onResponse(long requestId, WupResponse response);
    }

    void dispatch(DispatcherCallback callback, long requestId, WupRequest request);
    void cancel(long requestId);
}
