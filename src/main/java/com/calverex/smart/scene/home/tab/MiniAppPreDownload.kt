/*
 * Looks up the mini-app pre-download service through MicroContext by its interface name, then asks
 * it to pre-download one fixed entry.
 */
package com.calverex.smart.scene.home.tab

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

internal suspend fun preDownloadMiniApp() {
    L.d("SceneViewPagerFragment", "preDownloadMiniApp when OnResume once")
    (MicroContext.findServiceByInterface(
        AbsMiniAppPreService::class.java.name
    ) as? AbsMiniAppPreService)?.preDownloadMiniApp(
        "entryhdnakyo7qphfe"
    )
}
