package com.zenlanex.smart.gzlminiapp.core.tangram

import androidx.annotation.IntRange

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import kotlin.math.abs

/**
 * Rule type for Tangram
 */
abstract class GZLBaseRule(private val configPath: String): Loggable {

    /**
     * Calculates whether the current user hits the grayscale release trial.
     *
     * @param graySeed The grayscale percentage (0-100).
     * @return `true` if the user hits, `false` otherwise.
     */
    private fun calculateGrayHit(@IntRange(from = 0, to = 100) graySeed: Int): Boolean {
        // Seeds 0 and 100 are decided without reading the user id.
        if (graySeed == 0) {//Not hit
            return false
        }
        if (graySeed == 100) {//Hit
            return true
        }
        val userId = GZLWrapper.getUid()
        // mod falls in 0..99, and a null uid gives 0, which hits for any seed above 0. With "<",
        // seed 10 hits mod values 0..9.
        val mod = abs(userId?.hashCode() ?: 0) % 100
        val res = mod < graySeed
        if (isEnabled(LogType.V)) {
            logV("Calculate gray hit: userId=$userId, mod=$mod, seed=$graySeed, hit=$res")
        }
        return res
    }

    /**
     * Gets the grayscale hit result for a specific configuration.
     *
     * @param key The configuration key.
     * @return `true` if the current user hits the configured gray scale, `false` otherwise.
     */
    fun getConfigIntGrayHit(key: String): Boolean {
        val intValue = getConfigIntValue(key, 0)
        // Values outside 0..100, including a missing key read as 0, count as a miss rather than
        // being clamped.
        if (intValue < 0 || intValue > 100) {
            return false
        }
        return calculateGrayHit(intValue)
    }

    /**
     * Gets an integer value from the configuration.
     *
     * @param key The configuration key.
     * @param defaultValue The default value if the key is not found or cannot be parsed as an integer.
     * @return The integer value, or the default value.
     */
    fun getConfigIntValue(key: String, defaultValue: Int): Int {
        return try {
            // Non-integer text such as "1.5" makes toInt throw, and the default is returned.
            GZLWrapper.getConfigCenterJson(configPath, key)?.toInt() ?: defaultValue
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
            defaultValue
        }
    }

    /**
     * Gets a long value from the configuration.
     *
     * @param key The configuration key.
     * @param defaultValue The default value if the key is not found or cannot be parsed as a long.
     * @return The long value, or the default value.
     */
    fun getConfigLongValue(key: String, defaultValue: Long): Long {
        return try {
            GZLWrapper.getConfigCenterJson(configPath, key)?.toLong() ?: defaultValue
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
            defaultValue
        }
    }

    /**
     * Gets a list of strings from the configuration.
     *
     * @param key The configuration key.
     * @return A list of strings, or null if the key is not found or cannot be parsed.
     */
    fun getConfigStringArrayValue(key: String): List<String>? {
        return try {
            // Any non-string element makes the cast throw, so the whole list becomes null instead
            // of being filtered.
            val jsonArray = JSON.parseArray(GZLWrapper.getConfigCenterJson(configPath, key))
            jsonArray.map { it as String }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
            null
        }
    }

    /**
     * Gets a string value from the configuration.
     *
     * @param key The configuration key.
     * @param defaultValue The default value if the key is not found.
     * @return The string value, or the default value.
     */
    fun getConfigStringValue(key: String, defaultValue: String? = null): String? {
        return try {
            // Exceptions from the config lookup itself are caught, and the default is returned.
            GZLWrapper.getConfigCenterJson(configPath, key) ?: defaultValue
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
            defaultValue
        }
    }
}
