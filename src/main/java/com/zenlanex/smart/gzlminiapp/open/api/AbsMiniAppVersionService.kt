package com.zenlanex.smart.gzlminiapp.open.api

import com.calverex.smart.api.service.MicroService

/** Container service registered in MicroServiceManager under this class name. */
abstract class AbsMiniAppVersionService : MicroService() {
    abstract fun getMiniAppContainerVersion(): String?
    abstract fun getMiniAppJSSDKVersion(): String?
    abstract fun getMiniAppKitsVersion(): MutableMap<String, String?>?
}
