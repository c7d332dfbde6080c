/*
 * Downloads and prepares functional sub-mini-app packages declared by a host MiniApp.
 * fetchFunctionEntryInfo first turns each functional page entry into a MiniFunctionApp on the
 * host, resolving the id through an entry code when there is one and seeding it with cached info.
 * downloadAndRun then walks those entries, uses shouldDownload to decide whether each one needs a
 * package, and handles each entry in its own IO coroutine. Packages go through download, which
 * stores the MiniAppInfo on success; a finished entry is loaded by functionLoader and reported on
 * the event bus. Only the entries the host's id or current path require are awaited, and the rest
 * finish in the background.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.eventbus.ThingLiveBus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The private constructor forces callers through instance(), so every caller shares the same
 * functionLoader and the lazily built atopRequest.
 */
class GZLMiniAppFunctionalPackage private constructor() {

    internal val functionLoader: FunctionLoader = FunctionLoader()

    /**
     * Built on first use by fetchMiniAppInfo and reused for every later remote info request.
     */
    private val atopRequest: GZLAtopRequest by lazy { GZLAtopRequest() }

    /**
     * Downloads a functional-type package and wraps the integer code in a result whose error code
     * is that code as a string. For example, code 90909090 gives isSuccess true with errorCode
     * "90909090", and any other code gives a failure.
     */
    private fun download(
        miniAppInfo: MiniAppInfo,
        miniApp: MiniApp
    ): GZLCheckResult<MiniAppInfo> {
        val downloadCode =
            try {
                GZLPkgDownloadManager.Builder()
                    .miniAppInfo(miniAppInfo)
                    .miniApp(miniApp)
                    .pkgType(ResourceDownloadType.FUNCTIONAL)
                    .build().downloadPkg()
            } catch (e: RuntimeException) {
                // A RuntimeException from building or running the download is logged and turned
                // into code 10011, so the caller gets a failed result instead of an exception.
                GZLLog.w(TAG, e.message)
                10011
            }
        val isSuccess = 90909090 == downloadCode
        if (isSuccess) {
            // Cached info is written only after a successful download.
            updateFunctionInfo(miniAppInfo)
        }
        return GZLCheckResult(isSuccess, downloadCode.toString(), null, miniAppInfo)
    }

    /**
     * Resolves the MiniAppInfo for one function key and downloads its package. A missing miniApp,
     * map or key returns a successful result with no data, so the caller treats the entry as
     * nothing to do. If the function's appId and specialVersion match the host info, local info is
     * reused; otherwise the sibling app's info is fetched remotely, and a failed fetch returns
     * code "10010".
     */
    @WorkerThread
    internal fun downloadFunctional(
        checkBuilder: BaseEntranceCheck.CheckBuilder,
        functionKey: String
    ): GZLCheckResult<MiniAppInfo> {
        val miniApp = checkBuilder.miniApp ?: return GZLCheckResult(true)
        val functionAppMap = miniApp.getMiniFunctionAppMap() ?: return GZLCheckResult(true)

        val functionApp = functionAppMap[functionKey] ?: return GZLCheckResult(true)
        val functionId = functionApp.appId
        val specialVersion = functionApp.specialVersion
        val defaultMiniAppInfo = miniApp.getMiniAppInfo()
        val finalMiniAppInfo = if (!isSameInfo(functionId, specialVersion, defaultMiniAppInfo)) {
            //  如果 miniappId 和 specialVersion 与入口配置不一致，需要请求兄弟小程序的信息
            val status = functionApp.versionType == "preview" && GZLMiniAppUtil.isPreview(miniApp.getMiniAppInfo())
            val result = fetchMiniAppInfo(functionApp, miniApp, checkBuilder.productId, functionApp.specialVersion, if (status) "experience" else null)
            val functionInfo = result.data
            if (!result.isSuccess || functionInfo == null) {
                CheckExtraUtils.functionE("checkinfo failed for ${functionApp.appId}")
                return GZLCheckResult(false, "10010", null, null)
            }
            functionInfo
        } else {
            // 直接使用默认的appInfo
            when {
                // An IDE-type function info takes priority over the host info when the ids and
                // versions already match.
                functionApp.miniFunctionInfo?.isIDEType() == true -> functionApp.miniFunctionInfo
                else -> miniApp.getMiniAppInfo()
            }
        }
        // Either branch can produce null, for example when the host has no MiniAppInfo; this is
        // reported as a failure with no code.
        if (finalMiniAppInfo == null) {
            return GZLCheckResult(false)
        }
        // 开启下载
        return download(finalMiniAppInfo, miniApp)
    }

    /**
     * Starts one IO coroutine per function entry and returns the result of the last required entry
     * awaited. If no entry is required, or the map is empty, the default success with data
     * 90909090 is returned. For example, with a required entry "a" and a non-required entry "b",
     * only "a" blocks this call, while "b" downloads, loads and notifies on its own.
     */
    @WorkerThread
    private suspend fun downloadFunctionals(
        checkBuilder: BaseEntranceCheck.CheckBuilder
    ): GZLCheckResult<Int> {
        val miniApp = checkBuilder.miniApp

        if (miniApp == null || miniApp.getMiniFunctionAppMap().isEmpty()) {
            return GZLCheckResult(true, 90909090)
        }

        var result = GZLCheckResult(true, 90909090)
        miniApp.getMiniFunctionAppMap().forEach {
            val functionId = it.value.miniFunctionInfo?.miniProgramId
            // The download decision is taken before the coroutine starts, from the entry's state
            // at that moment.
            val needLoad = shouldDownload(it.value, miniApp, checkBuilder)
            val deferred = CoroutineScope(Dispatchers.IO).async {
                // 需要下载
                val downloadResult = if (needLoad) {
                    CheckExtraUtils.checkLog("$functionId is not exist, should download")
                    val functionResult = downloadFunctional(checkBuilder, it.key)
                    if (functionResult.isSuccess && functionResult.data != null) {
                        // The downloaded info is written back into the entry, so the loader and
                        // later checks see the new package.
                        it.value.miniFunctionInfo = functionResult.data
                    }
                    // Data becomes the numeric error code, so a successful download carries
                    // 90909090 and passes the check that triggers loading.
                    GZLCheckResult(
                        functionResult.isSuccess,
                        functionResult.errorCode,
                        functionResult.errorMessage,
                        functionResult.errorCode.toInt()
                    )
                } else {
                    // 已存在，后台检查是否有新版本
                    CoroutineScope(Dispatchers.IO).launch {
                        upgradeFunction(it.key, checkBuilder)
                    }
                    GZLCheckResult(true, 90909090)
                }
                if (downloadResult.isSuccess && downloadResult.data != null &&
                        90909090 == downloadResult.data
                ) {
                    CheckExtraUtils.checkLog("function ${it.value.miniFunctionInfo?.miniProgramId} download package success")
                    // Loading happens only once the package is known to be in place.
                    functionLoader.loadAfterKitJSInject(miniApp, it.key)
                } else {
                    CheckExtraUtils.functionE("function $functionId fetch info and download failed")
                }
                // Each handled entry sends an event with its function key, whether it succeeded or
                // failed.
                notifyFunctionDownloadResult(GZLCheckResult(downloadResult.isSuccess, FunctionResultBean(it.key)))
                downloadResult
            }
            val path = miniApp.path
            val appIdEquals = functionId == miniApp.getMiniAppId()
            val functionIdByPath = GZLFunctionalUtils.getFunctionIdByPath(path)
            // An entry is required when the function id taken from the current path equals its
            // key, even if its appId differs from the host's.
            val isRequireFunction = !functionIdByPath.isNullOrEmpty() && it.key == functionIdByPath
            CheckExtraUtils.checkLog("Is function required? miniappId=${miniApp.getMiniAppId()}, functionAppId=$functionId, functionKey=${it.key}, path=$path")
            // 根据路由判断是否是当前跳转路由所在的function统一使用appid  如果是所在的functionId非统一appId 使用functionKey
            // 若是所需function则阻塞当前流程等待其下载并加载
            if (appIdEquals || isRequireFunction) {
                CheckExtraUtils.checkLog("function $functionId is required, need await")
                // Awaiting here keeps the launch flow blocked until the function that the route
                // needs has been downloaded and loaded.
                result = deferred.await()
            }
        }
        return result
    }

    /**
     * 获取小程序的详细信息
     *
     * @param miniFunctionApp 子小程序配置
     * @param miniApp 宿主小程序
     * @param experienceStatus 是否获取体验版本
     * @return GZLCheckResult<MiniAppInfo>
     */
    private fun fetchMiniAppInfo(
        miniFunctionApp: MiniFunctionApp?,
        miniApp: MiniApp?,
        productId: String?,
        versionCode: String?,
        experienceStatus: String?
    ): GZLCheckResult<MiniAppInfo> {
        // A non-empty experienceStatus switches to the preview request, which also receives that
        // status.
        val gzlAtopReqWrapper = if (!TextUtils.isEmpty(experienceStatus)) {
            atopRequest.requestPreviewMiniAppInfoSync(miniFunctionApp?.appId, "", productId, miniApp?.getFrameworkInfo()?.jssdkVersion, versionCode, experienceStatus)
        } else {
            atopRequest.requestMiniAppInfoSync(miniFunctionApp?.appId, "", productId, miniApp?.getFrameworkInfo()?.jssdkVersion, versionCode)
        }
        // A fetch counts as successful only when the business response succeeds and the returned
        // info carries functional info.
        if (!(gzlAtopReqWrapper.getBizResponse()?.isSuccess() == true &&
                        (gzlAtopReqWrapper.getBizResult() as MiniAppInfo?)?.getFunctionalInfoVO() != null)) {
            GZLFunctionTrackUtils.gainFunctionInfoFail(miniFunctionApp?.miniFunctionInfo, miniApp?.getMiniAppId(), gzlAtopReqWrapper.getBizResponse()?.errorMsg)
            //判断该小程序版本不支持
            if (MINIPROGRAM_VERSION_NOT_SUPPORT == gzlAtopReqWrapper.getBizResponse()?.errorCode) {
                val miniAppInfo = gzlAtopReqWrapper.getBizResult() as MiniAppInfo?
                miniAppInfo?.let {
                    it.setRemoved(true)
                }
                updateFunctionInfo(miniAppInfo)
            }
            CheckExtraUtils.functionE("checkinfo failed for ${miniFunctionApp?.appId} : ${gzlAtopReqWrapper.getBizResponse()?.isSuccess()} == ${(gzlAtopReqWrapper.getBizResult() as MiniAppInfo?)?.toString()}")

            // Failure carries no code and no data; downloadFunctional maps this to "10010".
            return GZLCheckResult(false, null)
        }
        return GZLCheckResult(true, gzlAtopReqWrapper.getBizResult() as MiniAppInfo?)
    }

    /**
     * 判断function的入口配置更新后，是否影响现有的function安装包
     */
    private fun isSameInfo(functionId: String?, specialVersion: String?, miniAppInfo: MiniAppInfo): Boolean {
        // For example, functionId "A" with a null specialVersion matches info with id "A" and
        // version "1.2". With specialVersion "1.3" it does not match, and a different package is
        // needed.
        return (functionId == miniAppInfo.getMiniProgramId()) && (specialVersion.isNullOrEmpty() || specialVersion == miniAppInfo.getVersionCode())
    }

    /**
     * 将FunctionResultBean实例返回开发者
     */
    internal fun notifyFunctionDownloadResult(result: GZLCheckResult<FunctionResultBean>) {
        // Results go out on the functional download event of the live bus, where listeners receive
        // them.
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalDownload().send(
            result
        )
    }

    /**
     * Decides whether an entry needs a package before it can run. Lazy-loaded entries return false
     * here. Preview functions under a preview host are re-downloaded when the randomNumber
     * differs. Otherwise a download is needed if the entry is not marked existing, no longer
     * matches the host info, or its resource directory is missing or empty.
     */
    private fun shouldDownload(functionApp: MiniFunctionApp, miniApp: MiniApp, checkBuilder: BaseEntranceCheck.CheckBuilder): Boolean {
        //  如果是懒加载的，不应该加载
        if (TextUtils.equals(functionApp.strategy, "lazyload")) {
            return false
        }
        val isPreview = checkBuilder.previewMiniAppInfo != null
        val functionPreview = TextUtils.equals(functionApp.versionType, "preview")
        // sameRandomNumber is true when the function's and the host's randomNumber are equal,
        // including when both are null.
        val sameRandomNumber = functionApp.miniFunctionInfo?.getFunctionalInfoVO()?.randomNumber == miniApp.getMiniAppInfo()?.getFunctionalInfoVO()?.randomNumber
        if (functionPreview && isPreview && !sameRandomNumber) {
            return true
        }
        // Reuse requires the entry to be marked existing, to match the host's id and version, and
        // to share the host's randomNumber.
        val existStatus  = if (functionApp.existStatus) {
            (isSameInfo(functionApp.appId, functionApp.specialVersion, miniApp.getMiniAppInfo())  &&
                    functionApp.miniFunctionInfo?.getFunctionalInfoVO()?.randomNumber == miniApp.getMiniAppInfo()?.getFunctionalInfoVO()?.randomNumber)
        } else {
            false
        }
        val resourceExists = functionApp.miniFunctionInfo?.let {
            // The directory is resolved with the function's own randomNumber, so a package stored
            // under a different randomNumber counts as absent.
            val dirFunctionPath = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, it, functionApp.miniFunctionInfo?.getFunctionalInfoVO()?.randomNumber)
            val functionAppDir = File(dirFunctionPath).also { file ->
                CheckExtraUtils.checkLog("check ${functionApp.appId} ${file.path} files status")
            }
            functionAppDir.exists() && functionAppDir.isDirectory && functionAppDir.listFiles()?.isNotEmpty() == true
        } ?: false
        CheckExtraUtils.checkLog("""
            function ${functionApp.appId} download status: 
            1. resource files exist: $resourceExists
            2. functionApp.existStatus: ${functionApp.existStatus}
            3. isSameAppPkg: $existStatus
        """.trimIndent())
        // Any one failed condition forces a download; for example, existStatus true with an empty
        // directory still returns true.
        return !functionApp.existStatus || !existStatus || !resourceExists
    }

    /**
     * 更新缓存的function小程序信息（当前信息及版本信息）
     * @param functionInfo MiniAppInfo
     */
    private fun updateFunctionInfo(functionInfo: MiniAppInfo?) {
        // Writing both the current entry and the versioned entry lets getMiniAppInfoByVersion in
        // fetchFunctionEntryInfo find this info on a later launch.
        functionInfo?.apply {
            GZLStorageManager.saveMiniAppInfo(ResourceDownloadType.FUNCTIONAL, this)
            // 更新版本信息
            GZLStorageManager.saveMiniAppInfoByVersion(ResourceDownloadType.FUNCTIONAL, this)
        }
    }

    /**
     * 更新function配置信息，对比本地版本号与线上版本号
     * @param functionKey String
     * @param checkBuilder CheckBuilder
     */
    internal fun upgradeFunction(
        functionKey: String,
        checkBuilder: BaseEntranceCheck.CheckBuilder
    ) {
        // Functions pinned to a specialVersion are not upgraded, so the version passed to the
        // fetch below is always null or empty.
        val miniApp = checkBuilder.miniApp ?: return
        var version = miniApp.getMiniFunctionAppMap()?.get(functionKey)?.specialVersion
        if (!version.isNullOrEmpty()) {
            return
        }
        // Only functions that already have cached info are checked; without it there is no local
        // versionCode to compare.
        val functionInfo = miniApp.getMiniFunctionAppMap()?.get(functionKey)?.miniFunctionInfo
        if (functionInfo != null) {
            val designStatus = miniApp.getMiniFunctionAppMap()?.get(functionKey)?.versionType == "preview" && GZLMiniAppUtil.isPreview(miniApp.getMiniAppInfo())
            val miniAppInfo = fetchMiniAppInfo(
                miniApp.getMiniFunctionAppMap()?.get(functionKey),
                miniApp, checkBuilder.productId, version, if (designStatus) "experience" else null
            )
            // A download starts whenever the remote versionCode differs from the local one, not
            // only when it is higher.
            if (miniAppInfo.isSuccess && miniAppInfo.data != null
                && functionInfo.versionCode != miniAppInfo.data?.versionCode) {
                // 开启下载
                miniAppInfo.data?.let {
                    download(it, miniApp)
                }
            }
        }
    }

    /**
     * 子小程序下载并运行
     */
    @WorkerThread
    suspend fun downloadAndRun(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<Int> {
        // Depends on fetchFunctionEntryInfo having filled the host's function map; with an empty
        // map it returns success straight away.
        return downloadFunctionals(checkBuilder)
    }

    /**
     * 补充function相关信息，读取functionalPages配置，获取每个function对应的miniAppInfo并写入miniApp，以供后续操作使用
     * @param miniApp MiniApp
     */
    @WorkerThread
    fun fetchFunctionEntryInfo(miniApp: MiniApp) {
        // Hosts without functionalPages get no function entries, and downloadAndRun then has
        // nothing to do.
        if (miniApp.getConfig()?.getFunctionalPages().isNullOrEmpty()) {
            return
        }
        miniApp.getConfig().getFunctionalPages().entries.forEach {menuConfig ->
            var appIdTruth = menuConfig.value.appId ?: ""
            var versionTruth = menuConfig.value.version
            val versionType = menuConfig.value.versionType
            // 存在entryCode时，通过码配置获取真实的小程序id和版本
            if (!menuConfig.value.entryCode.isNullOrEmpty() && menuConfig.value.entryCode.isNotEmpty()) {
                // The code config replaces both id and version only when the lookup succeeds and
                // returns data; otherwise the page's own appId and version stay.
                val res = GZLCodeConfig.getConfigInfo(menuConfig.value.entryCode)
                if (res.isSuccess) {
                    res.data?.let {
                        appIdTruth = (res.data as CodeConfigInfo).miniprogramId
                        versionTruth = (res.data as CodeConfigInfo).miniprogramVersion
                    }
                }
            }
            // Seeds the entry with the locally stored info for that id and version, which
            // shouldDownload then compares against the host and the disk.
            var miniAppTruth = GZLStorageManager.getMiniAppInfoByVersion(ResourceDownloadType.FUNCTIONAL, appIdTruth, "", versionTruth)
            //读取到的miniAppInfo此刻不需要失效状态
            if (miniAppTruth?.isRemoved() == true) {
                miniAppTruth = null
            }
            if (appIdTruth.isNotEmpty()) {
                val truthFunction = MiniFunctionApp(appIdTruth).also {truthFunction ->
                    truthFunction.setMiniFunctionInfo(miniAppTruth)
                    truthFunction.setSpecialVersion(versionTruth)
                    truthFunction.setVersionType(versionType)
                }
                // The page key becomes the function key that downloadFunctional, upgradeFunction
                // and path matching look up later.
                miniApp.addMiniFunctionApp(menuConfig.value.key, truthFunction)
            } else {
                GZLLog.w(TAG, "$menuConfig fetch truth miniProgramId failed in method {fetchFunctionEntryInfo}")
            }
        }
    }

    companion object {
        private const val TAG = "GZLMiniAppFunctionalPackage"
        /**
         * Compared with the business error code in fetchMiniAppInfo to mark a version as removed.
         */
        private const val MINIPROGRAM_VERSION_NOT_SUPPORT = "MINIPROGRAM_VERSION_NOT_SUPPORT"

        @Volatile
        private var mInstance: GZLMiniAppFunctionalPackage? = null
        @JvmStatic
        fun instance(): GZLMiniAppFunctionalPackage {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from creating two instances.
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLMiniAppFunctionalPackage().also { mInstance = it }
            }
        }
    }
}
