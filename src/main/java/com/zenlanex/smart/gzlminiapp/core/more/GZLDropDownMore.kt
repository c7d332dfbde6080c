package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType

/** The "more" button's drop-down (mini-apps without the capsule): the system items, reported to the mini-app when chosen. */
class GZLDropDownMore(private val activity: Activity?, private val miniApp: MiniApp?, private val pagePath: String?) {
    var popup: PopupMenu? = null
        private set

    fun show(anchor: View?) {
        if (activity == null || anchor == null || activity.isFinishing) return
        val menu = PopupMenu(activity, anchor)
        MoreEventType.values().forEachIndexed { index, type -> menu.menu.add(0, index, index, type.name.lowercase()) }
        menu.setOnMenuItemClickListener {
            miniApp?.onMoreEvent(MoreEventType.values()[it.itemId])
            true
        }
        menu.show()
        popup = menu
    }
}
