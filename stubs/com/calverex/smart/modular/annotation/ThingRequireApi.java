// Stand-in for the smart-home module annotations (com.calverex.smart.modular.annotation): names the SDK APIs a class needs
package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThingRequireApi {
    Class<?>[] types();
}
