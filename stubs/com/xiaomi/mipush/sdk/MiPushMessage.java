// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): a push message as the receiver gets it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String content, topic, alias, userAccount, title, description;
    private int notifyId;
    private final HashMap<String, String> extra = new HashMap<>();

    public MiPushMessage(String title, String description, String content, int notifyId) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.notifyId = notifyId;
    }

    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getUserAccount() { return userAccount; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getNotifyId() { return notifyId; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + ", notifyId=" + notifyId + ", extra=" + extra + "}";
    }
}
