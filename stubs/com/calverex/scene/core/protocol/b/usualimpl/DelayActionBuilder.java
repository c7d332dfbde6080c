// Stand-in for the smart-home cloud SDK (com.calverex): builds a "delay" action of minutes and seconds
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;

public class DelayActionBuilder implements com.calverex.smart.scene.pedestal.utils.SceneBuildUtil.ActionBuilder {
    private int minutes, seconds;

    public DelayActionBuilder setMinutes(int minutes) {
        this.minutes = minutes;
        return this;
    }

    public DelayActionBuilder setSeconds(int seconds) {
        this.seconds = seconds;
        return this;
    }

    @Override
    public ActionBase build() {
        ActionBase action = new ActionBase();
        action.actionExecutor = "delay";
        action.executorProperty.put("minutes", String.valueOf(minutes));
        action.executorProperty.put("seconds", String.valueOf(seconds));
        return action;
    }
}
