package com.solvivik.smart.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalPosition {
    int NONE = 0;
    int LEFT = 1;
    /**
     * RIGHT is 3 and CENTER is 2; the constants are not in left-to-right order.
     */
    int RIGHT = 3;
    int CENTER = 2;
    int FULL = 4;
}
