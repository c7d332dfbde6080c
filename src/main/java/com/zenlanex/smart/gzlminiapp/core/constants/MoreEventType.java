package com.zenlanex.smart.gzlminiapp.core.constants;

/** Items of the capsule "more" menu that are reported to the mini-app. */
public enum MoreEventType {
    SHARE("share"), SETTING("setting"), FEEDBACK("feedback");

    private final String type;

    MoreEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
