/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.calverex.sdk.matter.discover;

public final class DiscoverHolder {
}
