package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/** Mini-app packages: one folder per mini-app id in the local package folder. */
object GZLMiniAppPackage {
    @JvmStatic
    fun getMiniAppPackageDirPath(info: MiniAppInfo?): String = File(GZLWrapper.getPackageDir(), info?.miniProgramId ?: "").path

    @JvmStatic
    fun miniAppPackageIsExist(info: MiniAppInfo?): Boolean = File(getMiniAppPackageDirPath(info), "app.json").isFile
}
