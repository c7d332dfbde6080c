/*
 * Declares an empty final class with no fields or methods.
 */
package com.calverex.smart.android.blemesh.bean;

public final class BlemeshBeanPlaceholder {
}
