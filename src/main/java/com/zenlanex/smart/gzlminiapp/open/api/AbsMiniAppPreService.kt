package com.zenlanex.smart.gzlminiapp.open.api

import com.calverex.smart.api.service.MicroService

/** Container service registered in MicroServiceManager under this class name. */
abstract class AbsMiniAppPreService : MicroService() {
    abstract fun preDownloadMiniApp(appId: String, appVersion: String? = null, extras: android.os.Bundle? = null)
}
