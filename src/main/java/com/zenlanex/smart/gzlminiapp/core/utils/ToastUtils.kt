package com.zenlanex.smart.gzlminiapp.core.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** Short toasts of the container. */
object ToastUtils {
    @JvmStatic
    fun show(@StringRes resId: Int) = Toast.makeText(GZLWrapper.getApplication(), resId, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun show(text: String?) = Toast.makeText(GZLWrapper.getApplication(), text, Toast.LENGTH_SHORT).show()
}
