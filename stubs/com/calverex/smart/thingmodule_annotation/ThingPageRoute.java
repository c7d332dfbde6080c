// Stand-in for the smart-home module annotations (com.calverex.smart.thingmodule_annotation): the router target a page serves
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThingPageRoute {
    String path();
}
