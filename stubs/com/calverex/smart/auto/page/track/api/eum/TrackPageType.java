// Stand-in for the smart-home cloud SDK (com.calverex): kind of a tracked page
package com.calverex.smart.auto.page.track.api.eum;

import com.calverex.smart.auto.page.track.api.PageType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TrackPageType {
    PageType pageType();
}
