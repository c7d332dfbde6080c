package com.zenlanex.smart.gzlminiapp.core.view

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * The base of every mini-app page activity; a MiniApp replays queued UI API calls once one exists.
 * It knows the running mini-app of the page, the page type ("full", default, or "half") and the
 * container the page's views are placed into.
 */
abstract class GZLBaseActivityZero : AppCompatActivity(), Loggable by Tag("GZLBaseActivity") {
    var miniApp: MiniApp? = null

    open var pageType: String? = null

    var layoutContainer: ViewGroup? = null

    open fun isCurrentMiniAppFragment(miniAppId: String?): Boolean = false

    open fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean = false
}
