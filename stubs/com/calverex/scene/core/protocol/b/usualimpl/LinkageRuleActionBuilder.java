// Stand-in for the smart-home cloud SDK (com.calverex): builds an action that runs, enables or disables
// another scene (operator "ruleTrigger", "ruleEnable" or "ruleDisable")
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;

public class LinkageRuleActionBuilder implements com.calverex.smart.scene.pedestal.utils.SceneBuildUtil.ActionBuilder {
    private String operator, ruleId;

    public LinkageRuleActionBuilder setLinkageOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public LinkageRuleActionBuilder setLinkageRuleId(String ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    @Override
    public ActionBase build() {
        ActionBase action = new ActionBase();
        action.actionExecutor = operator;
        action.entityId = ruleId;
        return action;
    }
}
