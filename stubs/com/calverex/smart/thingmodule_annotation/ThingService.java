// Stand-in for the smart-home module annotations (com.calverex.smart.thingmodule_annotation): names the MicroService a class implements
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingService {
    String value();
}
