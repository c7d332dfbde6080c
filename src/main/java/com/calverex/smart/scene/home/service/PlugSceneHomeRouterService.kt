package com.calverex.smart.scene.home.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/** The scene home's default page router for other bundles. */
object PlugSceneHomeRouterService {
    /** Opens the device's scenes page through the router ("scene_device_scenes", devId / groupId). */
    val sDefRouter: IPlugSceneHomeRouter = object : IPlugSceneHomeRouter {
        override fun launchDeviceScenesActivity(context: Context, router: DeviceScenesRouter) {
            val extras = Bundle().apply {
                putString("devId", router.deviceId)
                putString("groupId", router.groupId)
            }
            UrlRouter.execute(UrlBuilder(context, "scene_device_scenes").putExtras(extras))
        }
    }
}
