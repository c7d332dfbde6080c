package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.ui.ICardStyle

/**
 * The medium card size: width and height in home grid cells.
 */
class MediumDeviceCardStyle(val width: Int, val height: Int) : ICardStyle
