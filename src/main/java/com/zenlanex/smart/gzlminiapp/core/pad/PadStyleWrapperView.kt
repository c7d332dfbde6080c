/*
 * A LinearLayout that hands system window insets to the standard handling with the bottom inset
 * set to zero.
 */
package com.zenlanex.smart.gzlminiapp.core.pad

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

class PadStyleWrapperView  : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // ignore the bottom system inset
    override fun fitSystemWindows(insets: Rect?): Boolean {
        if (insets != null) {
            // The Rect is changed in place, so the caller's object loses its bottom value too.
            insets.bottom = 0
        }
        return super.fitSystemWindows(insets)
    }
}
