package com.calverex.smart.ipc.messagecenter.helper

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

/**
 * Opens the cloud playback of a message's camera at the message's time (route "camera_cloud_panel").
 */
class CameraCloudRouterHelper {
    fun gotoCloudRouter(activity: Activity, devId: String?, cloudStatusBean: CloudStatusBean?, time: Int) {
        val bundle = Bundle()
        bundle.putString("extra_camera_uuid", devId)
        bundle.putInt("time", time)
        bundle.putInt("selectedIndex", 0)
        bundle.putInt("cloudStatus", cloudStatusBean?.status ?: 0)
        UrlRouter.execute(UrlBuilder(activity, "camera_cloud_panel").putExtras(bundle))
    }
}
