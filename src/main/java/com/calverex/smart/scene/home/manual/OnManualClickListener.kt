package com.calverex.smart.scene.home.manual

import android.view.View

/** Taps on a tap-to-run card: the card runs the scene; the corner icon opens its detail. */
interface OnManualClickListener {
    fun executeManual(sceneId: String)

    fun launchManualDetail(sceneId: String) {}
}

/** A card listener that handles the corner icon itself (e.g. with a menu) instead of opening the detail. */
interface OnManualClickListenerEx : OnManualClickListener {
    fun onRightTopIconClick(sceneId: String, view: View, pos: Int, absPos: Int)
}

/** A long press on a tap-to-run card. */
interface OnManualLongClickListener {
    fun onManualLongClick(sceneId: String, pos: Int, absPos: Int)
}
