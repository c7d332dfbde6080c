package com.zenlanex.smart.gzlminiapp.widget.error;

/** An error of a widget: its kind and message. */
public class GodzillaMiniWidgetError {
    public enum WidgetErrorType {
        ERROR_JS, ERROR_PACKAGE, ERROR_RENDER
    }

    private WidgetErrorType errorType;
    private String message;

    public WidgetErrorType getErrorType() { return errorType; }
    public void setErrorType(WidgetErrorType errorType) { this.errorType = errorType; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
