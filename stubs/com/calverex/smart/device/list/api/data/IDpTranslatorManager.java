// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the dp translation rules of the device list
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.IDpParser;

import java.util.Collection;

public interface IDpTranslatorManager {
    void addDpTranslateRules(Collection<? extends IDpTranslateRule> rules);

    boolean removeDpTranslateRule(IDpTranslateRule rule);

    IDpTranslateRule getFormula(String entityId, IDpParser<Object> dp);

    IDpTranslateRule getFormula(String entityId, long uniqueId, IDpParser<Object> dp);

    String translate(String entityId, IDpParser<Object> dp, String origin);

    String translate(String entityId, long uniqueId, IDpParser<Object> dp, String origin);
}
