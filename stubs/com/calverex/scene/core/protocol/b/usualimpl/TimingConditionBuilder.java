// Stand-in for the smart-home cloud SDK (com.calverex): builds a timer condition (entity type 6)
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ConditionBase;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimingConditionBuilder implements com.calverex.smart.scene.pedestal.utils.SceneBuildUtil.ConditionBuilder {
    private final Map<String, Object> expr = new LinkedHashMap<>();

    public TimingConditionBuilder setDate(String date) {
        expr.put("date", date);
        return this;
    }

    public TimingConditionBuilder setLoops(String loops) {
        expr.put("loops", loops);
        return this;
    }

    public TimingConditionBuilder setTime(String time) {
        expr.put("time", time);
        return this;
    }

    public TimingConditionBuilder setTimeZoneId(String timeZoneId) {
        expr.put("timeZoneId", timeZoneId);
        return this;
    }

    @Override
    public ConditionBase build() {
        ConditionBase condition = new ConditionBase();
        condition.entityId = "timer";
        condition.entitySubIds = "timer";
        condition.entityType = 6;
        condition.expr.add(expr);
        return condition;
    }
}
