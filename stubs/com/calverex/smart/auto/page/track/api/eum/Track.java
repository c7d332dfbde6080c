// Stand-in for the smart-home cloud SDK (com.calverex): page tracking switch
package com.calverex.smart.auto.page.track.api.eum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Track {
    boolean childrenDefaultEnabled() default true;
}
