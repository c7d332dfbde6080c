package com.zenlanex.smart.gzlminiapp.open.api

import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/** Lets the host follow mini-apps opening, showing, hiding and closing. */
abstract class AbsMiniAppLifeCycleListenerService : MicroService() {
    interface MiniAppLifeCycleListener {
        fun willOpenMiniApp(miniAppId: String?, inputArgs: Bundle?)
        fun didOpenMiniAppSuccess(miniAppId: String?, inputArgs: Bundle?)
        fun didOpenMiniAppFail(miniAppId: String?, inputArgs: Bundle?, errorCode: String?, errorMsg: String?)
        fun willShowMiniApp(miniAppId: String?, inputArgs: Bundle?)
        fun willHiddenMiniApp(miniAppId: String?, inputArgs: Bundle?)
        fun willCloseMiniApp(miniAppId: String?, inputArgs: Bundle?)
    }

    abstract fun registerLifeCycleListener(listener: MiniAppLifeCycleListener)

    abstract fun unregisterLifeCycleListener(listener: MiniAppLifeCycleListener)
}
