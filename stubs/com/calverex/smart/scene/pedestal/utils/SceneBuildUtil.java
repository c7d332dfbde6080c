// Stand-in for the smart-home cloud SDK (com.calverex): turns action and condition builders into their
// wire form
package com.calverex.smart.scene.pedestal.utils;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.bean.ConditionBase;

public final class SceneBuildUtil {
    public static final SceneBuildUtil INSTANCE = new SceneBuildUtil();

    public interface ActionBuilder {
        ActionBase build();
    }

    public interface ConditionBuilder {
        ConditionBase build();
    }

    private SceneBuildUtil() {
    }

    public ActionBase buildAction(String type, ActionBuilder builder) {
        return builder.build();
    }

    public ConditionBase buildCondition(String type, ConditionBuilder builder) {
        return builder.build();
    }
}
