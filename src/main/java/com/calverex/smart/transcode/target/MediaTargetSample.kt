/*
 * Holds a heap copy of one encoded sample and its buffer metadata for a given target track,
 * detached from the buffer it was built from.
 */
package com.calverex.smart.transcode.target

import android.media.MediaCodec
import java.nio.Buffer
import java.nio.ByteBuffer

class MediaTargetSample(
    val targetTrack: Int,
    buffer: ByteBuffer,
    info: MediaCodec.BufferInfo
) {

    val buffer: ByteBuffer
    val info: MediaCodec.BufferInfo

    init {
        this.buffer = ByteBuffer.allocate(buffer.capacity())
        this.info = MediaCodec.BufferInfo()
        // Offset is reset to 0 because the copied bytes start at index 0 of the new buffer.
        this.info.set(0, info.size, info.presentationTimeUs, info.flags)
        this.buffer.put(buffer)
        (this.buffer as Buffer).flip()
    }
}
