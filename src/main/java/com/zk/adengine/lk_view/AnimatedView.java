package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.interfaces.ActionTarget;

/**
 * A scene element whose numeric properties (x, y, alpha, ...) commands can set.
 */
public interface AnimatedView extends ActionTarget {
    void setProperty(String property, float value);
}
