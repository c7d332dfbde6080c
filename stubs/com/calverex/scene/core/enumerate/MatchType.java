// Stand-in for the smart-home cloud SDK (com.calverex): condition match mode of a scene
package com.calverex.scene.core.enumerate;

public enum MatchType {
    ANY(1),
    ALL(2);

    private final int type;

    MatchType(int type) { this.type = type; }

    public int getType() { return type; }
}
