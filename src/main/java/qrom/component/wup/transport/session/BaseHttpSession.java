package qrom.component.wup.transport.session;

import java.util.Map;

/**
 * One HTTP exchange of a request. execute() runs on a session thread and ends in onComplete, which
 * reports to the callback unless the session was cancelled.
 */
public abstract class BaseHttpSession {
    /** Connect timeouts (ms) on Wi-Fi, 3G/4G and other networks. */
    public static final int CONNECT_TIMEOUT = 10_000;
    public static final int MEDIUM_TIMEOUT = 15_000;
    public static final int LONG_TIMEOUT = 20_000;
    /** TEA key of "mttecr2" bodies, shared with the server. */
    public static byte[] signKey = "qrom-wup-mttecr2".getBytes();

    public interface SessionCallback {
        void onSessionFinished(BaseHttpSession session, SessionResult result);
    }

    public static class SessionRequest {
        private boolean compressed;
        private int timeout = 20_000;
        private String guid;
        private byte[] postData;
        private Map<String, String> headers;

        public void setCompressed(boolean compressed) { this.compressed = compressed; }

        public boolean isCompressed() { return compressed; }

        public void setTimeout(int timeout) { this.timeout = timeout; }

        public int getTimeout() { return timeout; }

        public void setGuid(String guid) { this.guid = guid; }

        public String getGuid() { return guid; }

        public void setPostData(byte[] postData) { this.postData = postData; }

        public byte[] getPostData() { return postData; }

        public void setHeaders(Map<String, String> headers) { this.headers = headers; }

        public Map<String, String> getHeaders() { return headers; }
    }

    public static class SessionResult {
        private final int code;
        private final String message;
        private final HttpResponse2 response;

        public SessionResult(int code, String message, HttpResponse2 response) {
            this.code = code;
            this.message = message;
            this.response = response;
        }

        public int getCode() { return code; }

        public String getMessage() { return message; }

        public HttpResponse2 getResponse() { return response; }
    }

    protected final long sessionId;
    protected final SessionRequest request;
    protected final RouteChooser chooser;
    protected final SessionCallback callback;
    private volatile boolean cancelled;

    public BaseHttpSession(long sessionId, SessionRequest request, RouteChooser chooser, SessionCallback callback) {
        this.sessionId = sessionId;
        this.request = request;
        this.chooser = chooser;
        this.callback = callback;
    }

    public long getSessionId() {
        return sessionId;
    }

    public abstract void execute();

    public abstract void onCancel();

    public void cancel() {
        cancelled = true;
        onCancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void onComplete(HttpResponse2 response, int code, String message) {
        if (!cancelled) callback.onSessionFinished(this, new SessionResult(code, message, response));
    }
}
