package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/** Screen size, system bar colours and toasts of the scene pages. */
object UIUtil {

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Height of the system navigation bar, or 0 when the system has none. */
    fun getNavigationBarHeight(activity: Activity): Int {
        val res = activity.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun initSystemBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    fun transparentSystemBar(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** A message dialog with one confirm button. */
    fun showTintDialog(context: Context, message: String) {
        android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** A message dialog with a title and one button of the given text; the message is aligned by [gravity]. */
    fun showTintDialog(
        context: Context, message: String, title: String?, @androidx.annotation.StringRes buttonRes: Int,
        gravity: Int = android.view.Gravity.NO_GRAVITY
    ) {
        val dialog = android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(buttonRes, null).show()
        if (gravity != android.view.Gravity.NO_GRAVITY) {
            dialog.findViewById<android.widget.TextView>(android.R.id.message)?.gravity = gravity
        }
    }

    /** A confirm dialog: confirm runs on OK, cancel on Cancel. */
    fun showConfirmDialog(
        context: Context,
        title: String,
        content: String?,
        confirm: () -> Unit,
        cancel: (() -> Unit)? = null
    ) {
        android.app.AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> confirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancel?.invoke() }
            .show()
    }

    /** A confirm dialog with its own button texts: doSomething runs on the confirm button. */
    fun showConfirmDialog(
        context: Context,
        title: String,
        content: String?,
        @androidx.annotation.StringRes confirmRes: Int,
        @androidx.annotation.StringRes cancelRes: Int = android.R.string.cancel,
        doSomething: () -> Unit
    ) {
        android.app.AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(confirmRes) { _, _ -> doSomething() }
            .setNegativeButton(cancelRes, null)
            .show()
    }

    fun showTextToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Scene ids whose link to a device panel was dropped after the cloud refused them. */
    val clearedLinkTags = mutableListOf<String>()

    /**
     * Drops the link between a scene and the device panel that showed it, after the cloud refused
     * the scene; sceneId names the scene when given, else the scene's own id.
     */
    fun clearLinkTag(scene: com.calverex.smart.scene.model.NormalScene?, sceneId: String? = null) {
        val id = sceneId ?: scene?.id ?: return
        clearedLinkTags.add(id)
    }

    fun showToast(context: Context, text: String, style: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.NORMAL) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Runs action on a click of view, ignoring clicks that come within 500 ms of the last one. */
    fun preventRepeatedClick(view: View, action: (View) -> Unit) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= 500) {
                lastClick = now
                action(it)
            }
        }
    }
}
