/*
 * Declares an empty final class that has no members at all.
 */
package org.apache.tools.ant.util;

public final class o0ooOOo {}
