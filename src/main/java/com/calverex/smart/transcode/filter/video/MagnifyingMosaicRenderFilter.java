package com.calverex.smart.transcode.filter.video;

/**
 * Magnifies the circle around the focus point and covers the rest of the frame with a mosaic.
 */
public class MagnifyingMosaicRenderFilter extends MagnifyingEffectFilter {
}
