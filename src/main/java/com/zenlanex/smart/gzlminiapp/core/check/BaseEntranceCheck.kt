package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** A check run when a mini-app is opened; it reports its result through the callback. */
abstract class BaseEntranceCheck {
    /** What the check works on: the mini-app and the launch options. */
    class CheckBuilder private constructor(val miniApp: MiniApp?) {
        var productId: String? = null; private set
        var timestamp: Long = 0; private set
        var experienceCode: String? = null; private set
        var previewMiniAppInfo: MiniAppInfo? = null; private set
        var specificMiniAppVersion: String? = null; private set

        /** The mini-app's id and channel, empty while unknown. */
        val miniAppId: String get() = miniApp?.miniAppId ?: ""
        val channelId: String get() = miniApp?.channelId ?: ""

        fun setProductId(value: String?) = apply { productId = value }
        fun setTimestamp(value: Long) = apply { timestamp = value }
        fun setExperienceCode(value: String?) = apply { experienceCode = value }
        fun setPreviewMiniAppInfo(value: MiniAppInfo?) = apply { previewMiniAppInfo = value }
        fun setSpecificMiniAppVersion(value: String?) = apply { specificMiniAppVersion = value }

        companion object {
            @JvmStatic
            fun newBuilder(miniApp: MiniApp?) = CheckBuilder(miniApp)
        }
    }

    abstract fun onCheck(checkBuilder: CheckBuilder, callback: (GZLCheckResult<Any>?) -> Unit): CheckAction
}
