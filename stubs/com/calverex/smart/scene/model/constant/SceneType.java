// Stand-in for the smart-home cloud SDK (com.calverex): tap-to-run (manual) or automation scene
package com.calverex.smart.scene.model.constant;

public enum SceneType {
    SCENE_TYPE_MANUAL(1),
    SCENE_TYPE_AUTOMATION(2);

    private final int type;

    SceneType(int type) { this.type = type; }

    public int getType() { return type; }

    /** The constant with this type, or null (also for no type). */
    public static SceneType getByValue(Integer value) {
        if (value == null) return null;
        for (SceneType v : values()) if (v.getType() == value) return v;
        return null;
    }
}
