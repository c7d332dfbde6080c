package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.ui.ICardStyle

/**
 * The large card size: width and height in home grid cells.
 */
class LargeDeviceCardStyle(val width: Int, val height: Int) : ICardStyle
