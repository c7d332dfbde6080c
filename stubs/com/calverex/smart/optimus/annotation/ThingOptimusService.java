// Stand-in for the smart-home cloud SDK (com.calverex): Optimus service annotation naming the key interface
package com.calverex.smart.optimus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingOptimusService {
    Class<?> value();
}
