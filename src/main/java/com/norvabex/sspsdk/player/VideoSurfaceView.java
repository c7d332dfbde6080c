package com.norvabex.sspsdk.player;

/**
 * The SurfaceView an ad video plays on.
 */
public class VideoSurfaceView {
}
