package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** The capsule's close button: a tap closes the mini-app, a long press is handed to its own listener. */
class CustomLongClickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs)
