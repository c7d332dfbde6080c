/*
 * Holds a mutable string-keyed map that subclasses fill and that getParams returns directly.
 */
package com.tapsdk.tapad.internal.params;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseParams {
    public Map<String, Object> params = new HashMap<>();

    public Map<String, Object> getParams() {
        return params;
    }
}
