// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): a rule turning a numeric dp value into display text
package com.calverex.smart.device.list.api.dp.parser;

import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.dp.parser.api.INumDp;

public interface IDpTranslateRule {
    String translate(String entityId, INumDp dp, int value);

    void setTranslator(IDpTranslator translator);
}
