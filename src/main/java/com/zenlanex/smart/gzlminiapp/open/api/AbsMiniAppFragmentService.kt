package com.zenlanex.smart.gzlminiapp.open.api

import com.calverex.smart.api.service.MicroService

/** Container service registered in MicroServiceManager under this class name. */
abstract class AbsMiniAppFragmentService : MicroService() {
    abstract fun getMiniAppFragmentByUrl(url: String, params: android.os.Bundle?): androidx.fragment.app.Fragment
}
