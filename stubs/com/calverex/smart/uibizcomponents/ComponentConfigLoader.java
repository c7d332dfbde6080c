// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): template config of all components.
// Each entry of the custom config is "component -> template number"; the kit's defaults are those of
// TemplateUtils ("uibiz.template.<component>"), which custom entries override.
package com.calverex.smart.uibizcomponents;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComponentConfigLoader {
    public static Map<String, String> getAllCmpTemplateConfig(Map<String, String> customConfig) {
        Map<String, String> all = new LinkedHashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("uibiz.template.")) {
                all.put(name.substring("uibiz.template.".length()), System.getProperty(name));
            }
        }
        all.putAll(customConfig);
        return all;
    }
}
