package com.calverex.smart.scene.business.util

import java.math.BigDecimal

/**
 * Temperature units ("c"/"f" and their signs) and the formatting of data point values with a scale.
 */
object TempUtil {

    fun isCelsiusTempUnit(unit: String?): Boolean =
        unit.equals(ConfigUtil.TEMPER_CELSIUS, true) || unit == ConfigUtil.TEMPER_CELSIUS_SIGN || unit == "°C"

    fun isFahrenheitTempUnit(unit: String?): Boolean =
        unit.equals(ConfigUtil.TEMPER_FAHRENHEIT, true) || unit == ConfigUtil.TEMPER_FAHRENHEIT_SIGN || unit == "°F"

    fun isTempUnit(unit: String?): Boolean = isCelsiusTempUnit(unit) || isFahrenheitTempUnit(unit)

    fun isTempEqual(unit1: String?, unit2: String?): Boolean =
        (isCelsiusTempUnit(unit1) && isCelsiusTempUnit(unit2)) || (isFahrenheitTempUnit(unit1) && isFahrenheitTempUnit(unit2))

    /** "c" or "f" for a unit sign; other units are returned as given. */
    fun getTempUnitBySign(sign: String?): String = when {
        isCelsiusTempUnit(sign) -> ConfigUtil.TEMPER_CELSIUS
        isFahrenheitTempUnit(sign) -> ConfigUtil.TEMPER_FAHRENHEIT
        else -> sign ?: ""
    }

    /** The sign a device's temperature is shown in: the user's unit. */
    fun getShowTempUnit(devId: String?): String = ConfigUtil.tempUnitSign

    /** Converts a raw value (value / 10^scale degrees) between the two units, keeping the scale. */
    fun transferTemp(fromUnit: String?, toUnit: String?, value: Int, scale: Int): Double {
        if (isTempEqual(fromUnit, toUnit) || !isTempUnit(fromUnit) || !isTempUnit(toUnit)) return value.toDouble()
        val factor = Math.pow(10.0, scale.toDouble())
        val degrees = value / factor
        val converted = if (isCelsiusTempUnit(fromUnit)) degrees * 9 / 5 + 32 else (degrees - 32) * 5 / 9
        return Math.round(converted * factor).toDouble()
    }

    /**
     * value / 10^scale followed by the unit; [withSpace] puts a space before the unit, and
     * [trimZero] drops trailing zeros of the fraction.
     */
    fun commonDpUnitFormat(value: String, scale: Int, unit: String?, withSpace: Boolean, trimZero: Boolean): String {
        var number = BigDecimal(value).movePointLeft(Math.max(scale, 0))
        if (trimZero) number = number.stripTrailingZeros()
        val text = number.toPlainString()
        return if (unit.isNullOrEmpty()) text else text + (if (withSpace) " " else "") + unit
    }
}
