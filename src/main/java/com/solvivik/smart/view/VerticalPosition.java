/*
 * Source-retained int constants for a position: TOP through RIGHT, numbered 0 to 4.
 */
package com.solvivik.smart.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 位置取值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerticalPosition {
  int TOP = 0;
  int CENTER = 1;
  int BOTTOM = 2;
  int LEFT = 3;
  int RIGHT = 4;
}
