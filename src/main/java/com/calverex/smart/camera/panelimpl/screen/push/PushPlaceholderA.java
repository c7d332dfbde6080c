/*
 * Declares an empty final class with no fields or methods.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

public final class PushPlaceholderA {}
