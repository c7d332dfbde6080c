package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * Finds files of a mini-app's package: a path such as "/assets/pin.png" lies under
 * <package folder>/<miniAppId>/ (the package folder is the setting "miniapp.pkg.dir").
 */
class MiniAppResourceServiceImpl : AbsMiniAppResourceService() {
    override fun getMiniAppLocalResourcePath(miniAppId: String, extraId: String, path: String?): String? {
        if (path.isNullOrEmpty() || miniAppId.isEmpty()) return null
        return File(File(GZLWrapper.getPackageDir(), miniAppId), path.trimStart('/')).path
    }
}
