/*
 * Shared clip limits and thumbnail spacing for the cutter, with a maximum clip length that callers
 * may override.
 */
package com.calverex.smart.thingsmart_videocutter

class Config private constructor() {

    companion object {

        //视频剪辑时的 帧 数量
        const val DEFAULT_FRAME_COUNT = 10
        const val MSG_UPDATE = 1
        const val MIN_SELECTION = 15000

        private const val MAX_SELECTION = 60 * 1000L

        var maxClipSectionMSec = MAX_SELECTION

        /**
         * By default 60000 / 10 gives 6000 ms between thumbnails.
         */
        fun getThumbGap(): Int {
            return (maxClipSectionMSec / DEFAULT_FRAME_COUNT).toInt()
        }
    }

}
