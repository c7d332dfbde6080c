/*
 * A task stage fed a ResponseHolder, which pairs the originating WupRequest with the WupResponse
 * received for it, so response-side stages can see both.
 */
package qrom.component.wup.dispatch;

public interface ResponseTask extends Task<ResponseTask.ResponseHolder> {

    class ResponseHolder {
        public WupRequest request;
        public WupResponse response;

        public ResponseHolder(WupRequest request, WupResponse response) {
            this.request = request;
            this.response = response;
        }

        public WupRequest getRequest() {
            return request;
        }

        public WupResponse getResponse() {
            return response;
        }
    }
}
