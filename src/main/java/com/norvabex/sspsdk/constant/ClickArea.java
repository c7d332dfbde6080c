package com.norvabex.sspsdk.constant;

/**
 * Where an ad was clicked. value 0 is no valid click; type names the area in reports; areaValue is
 * the "cla" value of the click pingback.
 */
public enum ClickArea {
    GRAPHIC(1, "graphic", true, true, true),
    BUTTON(2, "button", true, true, true),
    DIRECT_ACTION_BTN(3, "direct_action_btn", true, true, true),
    HALF_WEBVIEW(4, "half_webview", true, true, true),
    LAYER_GRAPHIC(5, "layer_graphic", true, true, true),
    LAYER_BUTTON(6, "layer_button", true, true, true),
    CLICK_AREA_PLAYER(7, "player", true, true, true),
    SHAKE(8, "shake", true, true, true),
    TWIST(9, "twist", true, true, true),
    REWARD_GIFT(10, "reward_gift", true, true, false),
    DOWN_CONFIRM_DETAIL_BTN(11, "down_confirm_detail_btn", true, true, false),
    DOWN_CONFIRM_ACTION_BTN(12, "down_confirm_action_btn", true, true, false),
    CLOSE(13, "close", false, false, false),
    NEGATIVE(14, "negative", false, false, false),
    EXT_AREA_CLOSE(15, "ext_area_close", false, false, false);

    private final int value;
    private final String type;
    private final boolean click;
    private final boolean clickEvent;
    private final boolean trueViewEvent;

    ClickArea(int value, String type, boolean click, boolean clickEvent, boolean trueViewEvent) {
        this.value = value;
        this.type = type;
        this.click = click;
        this.clickEvent = clickEvent;
        this.trueViewEvent = trueViewEvent;
    }

    public String getValue() {
        return String.valueOf(value);
    }

    public String getType() {
        return type;
    }

    public String getAreaValue() {
        return String.valueOf(value);
    }

    public boolean isClick() {
        return click;
    }

    public boolean isClickEvent() {
        return clickEvent;
    }

    public boolean isTrueViewEvent() {
        return trueViewEvent;
    }

    public boolean isButtonArea() {
        return this == BUTTON || this == DIRECT_ACTION_BTN || this == LAYER_BUTTON || this == DOWN_CONFIRM_ACTION_BTN;
    }

    /** Shake, twist and the gift are the interactive areas. */
    public boolean isInteractive() {
        return this == SHAKE || this == TWIST || this == REWARD_GIFT;
    }
}
