package com.calverex.smart.scene.business.util

import android.app.Application
import android.os.Build

/** Android 15 (API 35) draws apps that target it edge to edge, whatever they ask for. */
object Api35E2EUtil {
    fun forceEdge2Edge(application: Application): Boolean =
        Build.VERSION.SDK_INT >= 35 && application.applicationInfo.targetSdkVersion >= 35
}
