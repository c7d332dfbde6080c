/*
 * A task stage fed a RequestHolder, which wraps the WupRequest being processed before it reaches
 * the transport dispatcher.
 */
package qrom.component.wup.dispatch;

public interface RequestTask extends Task<RequestTask.RequestHolder> {

    class RequestHolder {
        public WupRequest request;

        public RequestHolder(WupRequest request) {
            this.request = request;
        }

        public WupRequest getRequest() {
            return request;
        }
    }
}
