// Stand-in for the smart-home cloud SDK (com.calverex): the wire form of a scene action
package com.calverex.scene.core.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionBase {
    public String entityId;
    public String actionExecutor;
    public Map<String, Object> executorProperty = new LinkedHashMap<>();
}
