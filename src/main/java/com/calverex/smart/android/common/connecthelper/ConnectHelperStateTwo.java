/*
 * Declares an empty final class; nothing is defined inside it.
 */
package com.calverex.smart.android.common.connecthelper;

public final class ConnectHelperStateTwo {
}
