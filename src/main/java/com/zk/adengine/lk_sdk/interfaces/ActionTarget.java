package com.zk.adengine.lk_sdk.interfaces;

/**
 * An element of the ad scene that commands can reach by name.
 */
public interface ActionTarget {
    /** "true", "false" or "toggle". */
    void setVisibility(String value);

    String getName();

    default void onAnimation(String value) {
    }

    default void setClickable(String value) {
    }

    default boolean isInvisible() {
        return isHidden();
    }

    default boolean isHidden() {
        return false;
    }

    default void onClick() {
    }

    default void onDoubleClick() {
    }

    default void performAction(String action) {
    }

    default void onCommand(String command) {
    }

    default void onPause() {
    }

    default void onResume() {
    }
}
