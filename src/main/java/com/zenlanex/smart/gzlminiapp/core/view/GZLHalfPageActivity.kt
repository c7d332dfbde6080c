package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

/**
 * A mini-app page shown over the lower part of the screen (page type "half"): the height is the
 * "heightRatio" share of the screen (default one half). The mini-app's half-page manager keeps it
 * while it is open.
 */
class GZLHalfPageActivity : GZLActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!intent.hasExtra("pageType")) intent.putExtra("pageType", "half")
        super.onCreate(savedInstanceState)
        val ratio = intent.getFloatExtra("heightRatio", 0.5f).coerceIn(0.1f, 1f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * ratio).toInt())
        window.setGravity(Gravity.BOTTOM)
        miniApp?.halfPageManager?.add(this)
    }

    override fun onDestroy() {
        miniApp?.halfPageManager?.remove(this)
        super.onDestroy()
    }
}
