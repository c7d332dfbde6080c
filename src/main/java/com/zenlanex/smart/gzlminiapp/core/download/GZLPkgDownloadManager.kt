/*
 * Downloads a mini-app package archive, verifies its signature and unpacks it into a sandbox
 * resource directory, reporting the outcome as an integer code. Builder validates the MiniAppInfo
 * and takes the download URL, sign and random number from the section that matches the package
 * type. downloadPkg() goes through innerDownload(), which fetches the archive into a temp
 * directory and passes its path to check(). check() verifies the archive, extracts it and deletes
 * it. For the FUNCTIONAL type, each failure is also reported through GZLFunctionTrackUtils.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * The constructor is private, so instances come only from Builder.build(), which has already
 * rejected an empty url, sign or randomNumber.
 */
class GZLPkgDownloadManager private constructor(
    private val pkgType: ResourceDownloadType,
    private val miniAppInfo: MiniAppInfo,
    private val miniApp: MiniApp?,
    private val codeDownloadUrl: String,
    private val sign: String,
    private val randomNumber: String,
) {

    /**
     * pkgType defaults to MINIAPP, so a builder that never calls pkgType() reads codeDownloadUrl
     * and checkInfoVO.
     */
    data class Builder(
        var miniAppInfo: MiniAppInfo? = null,
        var miniApp: MiniApp? = null,
        var pkgType: ResourceDownloadType = ResourceDownloadType.MINIAPP
    ) {

        internal fun miniApp(miniApp: MiniApp?) = apply { this.miniApp = miniApp }

        internal fun miniAppInfo(miniAppInfo: MiniAppInfo?) = apply { this.miniAppInfo = miniAppInfo }

        internal fun pkgType(pkgType: ResourceDownloadType) = apply { this.pkgType = pkgType }

        fun build(): GZLPkgDownloadManager {
            // The info and its miniProgramId and versionCode must all be present, or a
            // RuntimeException is thrown; versionCode is checked only here.
            if (miniAppInfo == null || miniAppInfo?.miniProgramId.isNullOrEmpty()
                || miniAppInfo?.versionCode.isNullOrEmpty()) {
                throw RuntimeException("params is empty")
            }
            val url: String?
            val sign: String?
            val randomNumber: String?
            when (pkgType) {
                ResourceDownloadType.MINIAPP -> {
                    url = miniAppInfo?.codeDownloadUrl
                    sign = miniAppInfo?.checkInfoVO?.sign
                    randomNumber = miniAppInfo?.checkInfoVO?.randomNumber
                }

                ResourceDownloadType.WIDGET -> {
                    url = miniAppInfo?.widgetInfoVO?.codeDownloadUrl
                    sign = miniAppInfo?.widgetInfoVO?.sign
                    randomNumber = miniAppInfo?.widgetInfoVO?.randomNumber
                }

                ResourceDownloadType.FUNCTIONAL -> {
                    url = miniAppInfo?.functionalInfoVO?.codeDownloadUrl
                    sign = miniAppInfo?.functionalInfoVO?.sign
                    randomNumber = miniAppInfo?.functionalInfoVO?.randomNumber
                }

                else -> {
                    url = null
                    sign = null
                    randomNumber = null
                }
            }
            // For example, a WIDGET request whose widgetInfoVO is null gets a null url and throws
            // "params is empty" here, so a manager is never built with missing values.
            if (url.isNullOrEmpty() || sign.isNullOrEmpty() || randomNumber.isNullOrEmpty()) {
                throw RuntimeException("params is empty")
            }
            // The earlier check threw on a null miniAppInfo, so the !! cannot fail here.
            return GZLPkgDownloadManager(
                pkgType, miniAppInfo!!, miniApp, url, sign, randomNumber
            )
        }

    }


    private fun check(absZipFilePath: String): Int {
        // The extraction target depends on the package type and the random number.
        val resourceDir: String = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(pkgType, miniAppInfo, randomNumber)
        // The sign and random number come from the package type's own section, but the public key
        // is always read from checkInfoVO.
        val checkInfo = CheckInfo(randomNumber, sign, miniAppInfo.checkInfoVO?.publicKey)
        val isLegalEncrypt =
            GZLMiniAppDownloader.isLegalEncrypt(miniAppInfo.miniProgramId, checkInfo, absZipFilePath)
        // When GZLMiniAppManager reports verification as closed, extraction goes ahead even if the
        // signature check failed.
        val resultCode: Int = if (isLegalEncrypt || GZLMiniAppManager.isIsCloseVerifySign()) {
            if (GZLWrapper.unTargzFile(absZipFilePath, resourceDir)) {
                CheckExtraUtils.checkLog("check package success for $absZipFilePath")
                // 成功
                90909090
            } else {
                // 解压失败
                if (ResourceDownloadType.FUNCTIONAL == pkgType) {
                    GZLFunctionTrackUtils.functionUnZipFail(
                        miniAppInfo,
                        miniApp?.miniAppId,
                        "unzip failed"
                    )
                }
                10006
            }
        } else {
            // 签名验证失败
            if (ResourceDownloadType.FUNCTIONAL == pkgType) {
                GZLFunctionTrackUtils.functionSignFail(
                    miniAppInfo,
                    miniApp?.miniAppId,
                    "sign failed"
                )
            }
            10005
        }
        // The archive is deleted after every outcome, so on success only the extracted files
        // remain.
        GZLFileUtils.deleteFile(absZipFilePath)
        return resultCode
    }

    private fun innerDownload(): Int {
        val miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo)
        // The archive file is named after the current time in milliseconds.
        val fileName = "${System.currentTimeMillis()}"
        val tempDir: String =
            GZLSandboxMiniApp.getInstance().getResourceTempDir(
                miniAppInfo.miniProgramId,
                miniAppVersionType
            )
        CheckExtraUtils.checkLog("download url: $codeDownloadUrl")
        CheckExtraUtils.checkLog("download ${miniAppInfo.miniProgramId} tempDir $tempDir")
        // Any exception from the download is logged and turned into null, so this method returns a
        // code instead of throwing.
        val absZipFilePath = try {
            GZLMiniAppDownloader.download(
                codeDownloadUrl, tempDir, fileName
            )
        } catch (e: java.lang.Exception) {
            CheckExtraUtils.functionE("download failed: ${e.message}")
            null
        }
        CheckExtraUtils.checkLog("download success $absZipFilePath")
        // A null or empty path returns 10004 without calling check().
        if (absZipFilePath.isNullOrEmpty()) {
            // 下载失败
            if (ResourceDownloadType.FUNCTIONAL == pkgType) {
                GZLFunctionTrackUtils.functionDownloadFail(
                    miniAppInfo,
                    miniApp?.miniAppId,
                    "download failed"
                )
            }
            return 10004
        }
        return check(absZipFilePath)
    }

    /**
     * Runs the whole download and check before returning. It returns 10004 when the download
     * fails, 10005 when the signature fails, 10006 when extraction fails and 90909090 on success.
     */
    fun downloadPkg(): Int {
        return innerDownload()
    }

}
