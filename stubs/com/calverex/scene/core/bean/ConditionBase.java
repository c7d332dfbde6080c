// Stand-in for the smart-home cloud SDK (com.calverex): the wire form of a scene condition
package com.calverex.scene.core.bean;

import java.util.ArrayList;
import java.util.List;

public class ConditionBase {
    public String entityId;
    public String entitySubIds;
    public int entityType;
    public List<Object> expr = new ArrayList<>();
}
