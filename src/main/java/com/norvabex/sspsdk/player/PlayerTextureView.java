package com.norvabex.sspsdk.player;

/**
 * The TextureView an ad video plays on.
 */
public class PlayerTextureView {
}
