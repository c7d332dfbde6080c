/*
 * Integer codes that tell apart the cloud camera view and the video message view.
 */
package com.calverex.smart.plugin.tunidlipcmanager

internal object IPCViewType {
    const val CLOUD_CAMERA_VIEW = 0x01
    const val VIDEO_MESSAGE_VIEW = 0x02
}
