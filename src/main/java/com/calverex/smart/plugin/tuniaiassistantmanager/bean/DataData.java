package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * The payload of an assistant message: its type (TEXT, TEXT_START, SKILL_FINISH, ...), text and
 * skill data.
 */
public class DataData {
    private String type;
    private String text;
    private Object skill;

    public DataData() {
    }

    public DataData(String type, String text, Object skill) {
        this.type = type;
        this.text = text;
        this.skill = skill;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Object getSkill() { return skill; }
    public void setSkill(Object skill) { this.skill = skill; }
}
