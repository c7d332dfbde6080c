/*
 * Empty final class with no members, state or behavior.
 */
package com.calverex.smart.sdk.bean;

public final class SdkBeanPlaceholder {
}
