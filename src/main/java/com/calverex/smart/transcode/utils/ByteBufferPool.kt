/*
 * Recycles little-endian byte buffers through a thread-safe queue, heap or direct depending on the
 * constructor flag. get reuses a queued buffer that is large enough or allocates a new one, and
 * put clears a buffer and queues it for reuse.
 */
package com.calverex.smart.transcode.utils

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue

internal class ByteBufferPool(private val isDirect: Boolean = false) {

    private val bufferQueue = LinkedBlockingQueue<ByteBuffer>()

    private fun allocateByteBuffer(capacity: Int): ByteBuffer {
        return if (isDirect) {
            ByteBuffer.allocateDirect(capacity).order(ByteOrder.LITTLE_ENDIAN)
        } else {
            ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN)
        }
    }

    fun clear() {
        bufferQueue.clear()
    }

    fun get(capacity: Int): ByteBuffer {
        val byteBuffer = bufferQueue.poll()
        if (byteBuffer != null) {
            // A polled buffer smaller than requested is dropped rather than requeued; a larger one
            // is returned whole, so asking for 100 may give a buffer whose limit is 4096.
            val result = if (byteBuffer.capacity() < capacity) {
                allocateByteBuffer(capacity)
            } else {
                byteBuffer
            }
            if (result != null) {
                return result
            }
        }
        return allocateByteBuffer(capacity)
    }

    fun put(byteBuffer: ByteBuffer) {
        (byteBuffer as Buffer).clear()
        bufferQueue.put(byteBuffer)
    }

}
