/*
 * Receives the outcome of one session request, keyed by its request id.
 */
package qrom.component.wup.session;

interface SessionCallback {
    void onResult(long requestId, String session, int errCode, String errMsg);
}
