// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): picks the rule for an entity's dp
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.dp.parser.api.IDpParser;

import java.util.Set;

public interface IDpTranslator {
    String getDst(String entityId);

    boolean proceed(String entityId, IDpParser<Object> dp);

    IDpTranslateRule accept(String entityId, IDpParser<Object> original, Set<IDpTranslateRule> list, IDeviceDpParser deviceParser);

    IDpTranslateRule accept(String entityId, long uniqueId, IDpParser<Object> original, Set<IDpTranslateRule> list, IDeviceDpParser deviceParser);
}
