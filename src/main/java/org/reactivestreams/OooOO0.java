/*
 * Declares an empty final class that has no members at all.
 */
package org.reactivestreams;

public final class OooOO0 {}
