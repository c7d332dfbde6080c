// Stand-in for the smart-home cloud SDK (com.calverex): a product's standard function config
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class ProductStandardConfig {
    /** One standard function: a command template and the data points its keys map to. */
    public static class FunctionSchemaBean {
        private String strategyValue;
        private Map<String, Object> relationDpIdMaps;

        public String getStrategyValue() { return strategyValue; }
        public void setStrategyValue(String v) { strategyValue = v; }
        public Map<String, Object> getRelationDpIdMaps() { return relationDpIdMaps; }
        public void setRelationDpIdMaps(Map<String, Object> v) { relationDpIdMaps = v; }
    }
}
