// Stand-in for the smart-home cloud SDK (com.calverex): condition expression of a sunrise/sunset time with
// an offset in minutes
package com.calverex.scene.core.protocol.expr.usualimpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SunSetRiseRule {
    public static final Companion Companion = new Companion();
    private final List<Object> expr = new ArrayList<>();

    /** One map: "type" names the sun event, the entry under that name is the offset, plus the city. */
    public List<Object> getExpr() {
        return expr;
    }

    public static final class Companion {
        public SunSetRiseRule newInstance(String cityId, String type, Integer minutes) {
            SunSetRiseRule rule = new SunSetRiseRule();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("type", type);
            map.put(type, minutes);
            map.put("cityId", cityId);
            rule.expr.add(map);
            return rule;
        }
    }
}
