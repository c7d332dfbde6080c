/*
 * Turns a square image into a circular PNG in the app cache and returns a content URI for it.
 * getAlbumRoundUri calls saveImageAngleToAlbum, which either reuses a cached file with that name
 * or decodes the source, masks it with getRoundRectBitmap and writes it. The rotation comes from
 * getAlbumRoundBean, which parses the underscore-separated parts of the name.
 */
package com.calverex.smart.album.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 圆角图片工具，图片只能是正方形
 */
object AlbumRoundUtils {

    const val TAG = "AlbumRoundUtils"

    /**
     * SRC_IN keeps bitmap pixels only where the circle was drawn. The radius is half the width, so
     * a 200-wide image gets a circle of radius 100 centred at (100, 100), and the image is rotated
     * about that centre.
     */
    private fun getRoundRectBitmap(bitmap: Bitmap, rotation: Float): Bitmap? {
        val radius: Float //圆角矩形的圆角半径
        val width = bitmap.width //原图的宽

        //圆角矩形的圆角半径
        radius = width / 2.toFloat()
        //圆角矩形
        val output = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawCircle(
            radius, radius, radius,
            paint
        )

        //设置前景重叠显示
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.rotate(rotation, radius, radius)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    private fun saveImageAngleToAlbum(context: Context, uri: Uri?, name: String?): File? {
        if (uri == null) {
            return null
        }
        val file = File(context.cacheDir, name.toString())
        // An existing cache file with this name is returned as it is, without being rendered
        // again.
        if (file.exists()) {
            L.i(TAG, "file is exists")
            return file
        }

        val resolver = context.contentResolver
        // This is null when the stream cannot be opened or decoding fails.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: return null
        val roundRectBitmap = getRoundRectBitmap(bitmap, getRoundRotation(name))
        L.i(TAG, "saveImageAngleToAlbum fileName:" + name)
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            roundRectBitmap!!.compress(Bitmap.CompressFormat.PNG, 95, bos)
            bos.flush()
            bos.close()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
            L.e(TAG, "saveImageAngleToAlbum:" + e.message)
            // Deleting a partly written file stops later calls from treating it as a cache hit.
            file.delete()
        }
        return null
    }

    fun getRoundRotation(name: String?): Float {
        val bean = getAlbumRoundBean(name)
        // Only rtsp names carry a rotation; other images are drawn unrotated.
        if (!bean.isRtsp) return 0f

        val angle = bean.rotation
        L.i(TAG, "getRoundRotation:$angle")
        return angle
    }

    fun getAlbumRoundBean(name: String?): AlbumRoundBean {
        val defResult = AlbumRoundBean()
        if (name.isNullOrEmpty()) return defResult

        val split = name.split("_")
        // The name needs "rtsp" first and at least five parts; for example, "rtsp_a_true_90_b"
        // gives mirror true and rotation 90.
        if (split.size <= 4 || split[0] != "rtsp") return defResult

        try {
            defResult.isRtsp = true
            // If the rotation is not a number, the parse throws after isRtsp and isMirror are set,
            // so those values stay while rotation remains 0.
            defResult.isMirror = split[2].toBoolean()
            defResult.rotation = split[3].toFloat()
            // The hide-tip flag is read from index 4, and only when there are exactly six parts.
            if (split.size == 6) {
                defResult.isHideTip = split[4].toBoolean()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defResult
    }


    fun getAlbumRoundUri(context: Context, imageUri: Uri?, name: String?): Uri? {
        val file = saveImageAngleToAlbum(context, imageUri, name)
        // Any exception while building the content URI yields null.
        return try {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context.applicationContext, file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 获取已经保存的视图文件
     */
    fun getViewBitmapSaveFile(context: Context, name: String?): File? {
        // Only looks up an existing cache file; nothing is created.
        if (name.isNullOrEmpty())
            return null
        val file = File(context.cacheDir, name)
        if (file.exists()) {
            L.i(TAG, "getViewBitmapSaveFile name:$name")
            return File(context.cacheDir, name)
        }
        return null
    }
}
