package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.app.AlertDialog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType

/**
 * The capsule's board: the mini-app's own items for the page, then the system items (share,
 * setting, feedback), which are reported to the mini-app when chosen.
 */
open class GZLMoreDialog(private val activity: Activity, private val miniApp: MiniApp?, private val pagePath: String?) {
    var dialog: AlertDialog? = null
        private set

    /** The mini-app's own items for the page are listed; the system items report their choice. */
    protected fun items(): List<Pair<String, () -> Unit>> {
        val own = miniApp?.boardMenuManager?.customBoardManager?.getItems(pagePath).orEmpty()
            .map { item -> (item.title ?: item.id ?: "") to {} }
        val system = MoreEventType.values().map { type -> type.name.lowercase() to { miniApp?.onMoreEvent(type); Unit } }
        return own + system
    }

    open fun show() {
        if (activity.isFinishing) return
        val entries = items()
        dialog = AlertDialog.Builder(activity)
            .setTitle(miniApp?.miniAppName)
            .setItems(entries.map { it.first }.toTypedArray()) { _, which -> entries[which].second() }
            .show()
    }
}
