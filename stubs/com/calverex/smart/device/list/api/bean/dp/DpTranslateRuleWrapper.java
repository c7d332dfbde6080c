// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): a translation rule bound to standard dp codes;
// it accepts an entity whose dp has one of these codes, and translates a value with the given function
package com.calverex.smart.device.list.api.bean.dp;

import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.INumDp;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public class DpTranslateRuleWrapper implements IDpTranslateRule {
    private final Set<String> standardCodes;
    private final Function1<Integer, String> formula;
    private IDpTranslator translator;

    public DpTranslateRuleWrapper(Set<String> standardCodes, Function1<Integer, String> formula) {
        this.standardCodes = standardCodes;
        this.formula = formula;
    }

    public boolean accept(String entityId, String standardCode) {
        return standardCode != null && standardCodes.contains(standardCode);
    }

    @Override
    public String translate(String entityId, INumDp dp, int value) {
        return formula.invoke(value);
    }

    @Override
    public void setTranslator(IDpTranslator translator) { this.translator = translator; }

    public IDpTranslator getTranslator() { return translator; }
}
