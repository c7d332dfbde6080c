package com.calverex.smart.thingsmart_videocutter.listener

/**
 * Outcome of cutting a video: failure type 1 = no video track, 2 = no audio track, 3 = the cut failed.
 */
interface MergeVideoListener {
    fun success()

    fun failure(type: Int)
}
