/*
 * Static helpers for call-tactic configuration. getConfig returns a fixed one-entry map built in
 * code and logs it. The private getJson reads the asset call_tactic.json into a single string.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import android.content.Context
import com.calverex.smart.call.module.api.util.L
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

class CallTacticConfigUtil {

    companion object {

        const val TAG = "CallTacticConfigUtil"

        /**
         * Lines are appended without their line breaks, so the result is the file's lines joined
         * together. On IOException the stack trace is printed and whatever was read so far is
         * returned, which may be empty.
         */
        private fun getJson(context: Context): String {
            val stringBuilder = StringBuilder()
            try {
                val assetManager = context.assets
                val bf = BufferedReader(
                    InputStreamReader(
                        assetManager.open("call_tactic.json")
                    )
                )
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun getConfig(): Map<String, String> {
            val config = mapOf(
                "dgnzk" to "centerControl"
            )
            L.d(TAG, "getConfig config:${config}")
            return config
        }
    }
}
