/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.xiaomi.push.service;

public final class PushServiceHelper {
}
