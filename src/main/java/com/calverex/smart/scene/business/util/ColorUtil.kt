package com.calverex.smart.scene.business.util

import android.graphics.Color

/**
 * Colour data point formats: "hhhhssssvvvv" (hue 0-360, saturation and value 0-1000, 4 hex digits each)
 * and the older "rrggbbhhhhssvv" (RGB, then hue in 4 and saturation/value 0-255 in 2 hex digits).
 * HSV arrays hold hue in degrees and saturation/value in the range of their format.
 */
object ColorUtil {

    fun stringToHSV(value: String): FloatArray = floatArrayOf(
        value.substring(0, 4).toInt(16).toFloat(), value.substring(4, 8).toInt(16).toFloat(), value.substring(8, 12).toInt(16).toFloat()
    )

    fun rgbHSVToHSV(value: String): FloatArray = floatArrayOf(
        value.substring(6, 10).toInt(16).toFloat(), value.substring(10, 12).toInt(16).toFloat(), value.substring(12, 14).toInt(16).toFloat()
    )

    /** "hhhhssssvvvv" of an HSV array in the new ranges. */
    fun hsvToString(hsv: FloatArray): String =
        String.format("%04x%04x%04x", hsv[0].toInt(), hsv[1].toInt(), hsv[2].toInt())

    /** "rrggbbhhhhssvv" of a picked point (hue 0-360, saturation and value 0-1) at the given value HSV. */
    fun hsvToRGB(point: FloatArray, value: FloatArray): String {
        val color = Color.HSVToColor(point)
        return String.format("%02x%02x%02x%04x%02x%02x", Color.red(color), Color.green(color), Color.blue(color),
            point[0].toInt(), (point[1] * 255).toInt(), (value[2]).toInt().coerceIn(0, 255))
    }

    /** "#AARRGGBB" of a picked point (hue 0-360, saturation and value 0-1). */
    fun hsvToHexArgb(point: FloatArray): String = String.format("#%08X", Color.HSVToColor(point))

    /** The colour of "#AARRGGBB"/"#RRGGBB", or of an "hhhhssssvvvv" value. */
    fun hexStringToColor(value: String): Int = if (value.startsWith("#")) Color.parseColor(value) else {
        val hsv = stringToHSV(value)
        Color.HSVToColor(floatArrayOf(hsv[0], hsv[1] / 1000f, hsv[2] / 1000f))
    }
}
