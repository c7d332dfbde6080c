package com.calverex.smart.transcode.filter.video;

/**
 * Magnifies the circle of the given radius around the focus point by the scale.
 */
public class MagnifyingGlassRenderFilter extends MagnifyingEffectFilter {
}
