package com.calverex.smart.message.base.bean;

/**
 * A tab of the message centre: its title, category (1 alarms, 2 home or devices, 3 notices),
 * whether it has new messages, its description, the statistics event of a click and its icon.
 */
public class MessageContainerBean {
    private final String title;
    private final int type;
    private boolean hasNew;
    private final String description;
    private final String eventId;
    private final int iconRes;

    public MessageContainerBean(String title, int type, boolean hasNew, String description, String eventId, int iconRes) {
        this.title = title;
        this.type = type;
        this.hasNew = hasNew;
        this.description = description;
        this.eventId = eventId;
        this.iconRes = iconRes;
    }

    public String getTitle() { return title; }
    public int getType() { return type; }
    public boolean isHasNew() { return hasNew; }
    public void setHasNew(boolean hasNew) { this.hasNew = hasNew; }
    public String getDescription() { return description; }
    public String getEventId() { return eventId; }
    public int getIconRes() { return iconRes; }
}
