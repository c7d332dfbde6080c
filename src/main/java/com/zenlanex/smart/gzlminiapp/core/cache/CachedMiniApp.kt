package com.zenlanex.smart.gzlminiapp.core.cache

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** A mini-app kept running after its pages closed, to reopen fast. */
class CachedMiniApp(val miniApp: MiniApp) {
    /** 0 when it can serve [bundle]; 1 when released, 2 when another version is asked for. */
    fun validate(bundle: Bundle?): Int {
        if (miniApp.isRelease) return 1
        val version = bundle?.getString("miniprogramVersion")
        if (!version.isNullOrEmpty() && version != miniApp.miniAppVersion) return 2
        return 0
    }
}
