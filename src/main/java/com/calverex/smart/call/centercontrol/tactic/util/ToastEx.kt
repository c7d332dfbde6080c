/*
 * Shows a short toast from any thread, using the application context from MicroContext so no
 * Activity is needed. One overload takes a string resource id and the other uses the receiver
 * string. On the main thread the toast is shown at once. Elsewhere it is launched in a new
 * MainScope, which runs on the main dispatcher, so the function returns before the toast appears.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun showToast(@StringRes textRes: Int) {
    val context = MicroContext.getApplication()
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    } else {
        MainScope().launch {
            Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
        }
    }
}

fun String.showToast() {
    val context = MicroContext.getApplication()
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
    } else {
        MainScope().launch {
            // this@showToast names the receiver string, because a plain this inside launch would
            // refer to the CoroutineScope.
            Toast.makeText(context, this@showToast, Toast.LENGTH_SHORT).show()
        }
    }
}
