/*
 * The result of one request: an error code with an optional sub-code and message, plus the body
 * bytes. AbstractDispatcher treats an errorCode of 0 as success and logs the body length; for any
 * other code it logs the sub-code and message.
 */
package qrom.component.wup.dispatch;

public class WupResponse {
    /**
     * Starts at 0 with the no-argument constructor, which the dispatcher's log reads as success.
     */
    public int errorCode;
    public int subErrorCode = 0;
    public String errorMessage;

    public byte[] body;

    public WupResponse() {
    }

    public WupResponse(int code, String msg) {
        this.errorCode = code;
        this.errorMessage = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public byte[] getBody() {
        return body;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

}
