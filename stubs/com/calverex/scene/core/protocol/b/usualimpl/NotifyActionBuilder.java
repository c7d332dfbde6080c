// Stand-in for the smart-home cloud SDK (com.calverex): builds a notification action of one notify type
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;

public class NotifyActionBuilder implements com.calverex.smart.scene.pedestal.utils.SceneBuildUtil.ActionBuilder {
    private String notifyType;

    public NotifyActionBuilder setNotifyType(String notifyType) {
        this.notifyType = notifyType;
        return this;
    }

    @Override
    public ActionBase build() {
        ActionBase action = new ActionBase();
        action.actionExecutor = notifyType;
        return action;
    }
}
