package com.calverex.smart.scene.list.plug.api.home

import android.content.Context
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/** Pages of the scene home that other bundles open. */
interface IPlugSceneHomeRouter {
    /** The scenes a device (socket, ...) takes part in. */
    fun launchDeviceScenesActivity(context: Context, router: DeviceScenesRouter)
}
