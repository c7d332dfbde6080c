package com.calverex.smart.ipc.localphotovideo.utils

/**
 * Steps of loading an album file: download from the device, thumbnail shown, original shown.
 */
interface LoadOriginImgCallback {
    fun onDownloadFailed(errMsg: String)

    fun onDownloadSuc()

    fun onDownloadStart()

    fun onLoading(percent: Int)

    fun onThumbnailShow(isSuc: Boolean)

    fun onOriginShow(isSuc: Boolean)
}
