package com.zenlanex.smart.gzlminiapp.core.api.background

/** The page background calls of a mini-app (setBackgroundColor, setBackgroundTextStyle, page background image). */
interface BackgroundProtocol {
    fun setBackgroundTextStyle(textStyle: String?)

    fun setBackgroundColor(backgroundColor: String?)

    /** [data] is a color when [isColor], else a local file or an https address of an image. */
    fun setMiniAppPageBackground(data: String?, isColor: Boolean)
}
