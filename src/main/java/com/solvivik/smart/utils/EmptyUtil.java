/*
 * Declares an empty, final utility class with no members.
 */
package com.solvivik.smart.utils;

public final class EmptyUtil {
}
