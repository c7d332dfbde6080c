package com.zenlanex.smart.gzlminiapp.widget.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import java.io.File

/**
 * The last rendered look of a host's widgets, kept as a PNG under <cache>/gzl_widget/ (named by
 * the widgets' app ids) and shown as the placeholder the next time they load.
 */
object LoadCache {
    @JvmStatic
    fun cacheFile(widget: GodzillaMiniWidget): File =
        File(widget.context.cacheDir, "gzl_widget/" + widget.widgetAppIds.joinToString("_") + ".png")

    @JvmStatic
    fun saveCacheImage(widget: GodzillaMiniWidget, view: View) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = cacheFile(widget)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @JvmStatic
    fun loadCacheImage(widget: GodzillaMiniWidget): Bitmap? =
        cacheFile(widget).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }
}
