// Stand-in for the smart-home module annotations (com.calverex.smart.thingmodule_annotation): router targets a ModuleApp serves
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingRouter {
    String[] value();
}
