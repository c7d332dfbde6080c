package qrom.component.wup.dispatch.impl;

import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;

/** Gets the outcome of a request sent through a dispatcher. */
public interface RetryHandler {
    void onRequestFinished(long requestId, WupRequest request, WupResponse response);
}
