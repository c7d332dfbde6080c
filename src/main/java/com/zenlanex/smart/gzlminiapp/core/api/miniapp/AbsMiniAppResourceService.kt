package com.zenlanex.smart.gzlminiapp.core.api.miniapp

import com.calverex.smart.api.service.MicroService

/** Host service that finds a file of a mini-app's package on this device. */
abstract class AbsMiniAppResourceService : MicroService() {
    /** The local path of [path] (relative to the package root) for that mini-app, or null. */
    abstract fun getMiniAppLocalResourcePath(miniAppId: String, extraId: String, path: String?): String?
}
