// Stand-in for the smart-home cloud SDK (com.calverex): tells which module class serves a route target
package com.calverex.smart.api.service;

import java.util.HashMap;
import java.util.Map;

public class SchemeService extends MicroService {
    private final Map<String, Class<?>> targets = new HashMap<>();

    public void register(String target, Class<?> clz) {
        targets.put(target, clz);
    }

    public Class getModuleClassByTarget(String target) {
        return targets.get(target);
    }
}
