// Stand-in for the vivo push SDK (com.vivo.push): a notification message.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String title;
    private final String skipContent;

    public UPSNotificationMessage(String title, String skipContent) {
        this.title = title;
        this.skipContent = skipContent;
    }

    public String getTitle() {
        return title;
    }

    public String getSkipContent() {
        return skipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title=" + title + ", skipContent=" + skipContent + "}";
    }
}
