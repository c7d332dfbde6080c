/*
 * Rescales a hue from the 0–360 range to the 0–254 range and logs the input and the result.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.android.common.utils.L
import kotlin.math.roundToInt

/**
 * Matter HSV 色相映射器
 *
 * 将 0-360 范围的色相值映射到 0-254 范围
 */
internal object MatterHsvHueMapper : (Int) -> Int {

    override fun invoke(hue: Int): Int {
        L.d(TAG, "matterHsv.Hue: $hue")
        // Float division keeps the fraction, so 180 gives 0.5 × 254 = 127.
        val actualHue = ((hue.toFloat() / 360) * 254).roundToInt()
        L.d(TAG, "matterHsv.actualHue: $actualHue")
        return actualHue
    }

    private const val TAG = "EditScene_ActionDatapointListViewModel"
}
