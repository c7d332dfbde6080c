// Stand-in for the host app's homepage kit (com.calverex.smart.homepage): a string resource of the running app
@file:JvmName("AppStrings")

package com.calverex.smart.homepage

import com.calverex.smart.api.MicroContext

fun getAppString(resId: Int): String = MicroContext.getApplication()?.getString(resId) ?: ""
