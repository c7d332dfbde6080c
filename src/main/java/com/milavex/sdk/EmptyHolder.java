/*
 * Declares a final class with no fields, methods or behaviour.
 */
package com.milavex.sdk;

public final class EmptyHolder {
}
