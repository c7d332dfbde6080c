// Stand-in for the smart-home cloud SDK (com.calverex): marks services a class may use when present
package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingOptionalApi {
    Class<?>[] types();
}
