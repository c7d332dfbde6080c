package com.calverex.smart.thingsmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a frame as a JPEG in the cache ("cover<time>.jpg"); null when it cannot be written.
 */
fun getFile(bitmap: Bitmap, context: Context): File? {
    val file = File(context.cacheDir, "cover" + System.currentTimeMillis() + ".jpg")
    return try {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: IOException) {
        null
    }
}

/**
 * A new empty file name in dir (made when missing); null when it cannot be made.
 */
fun makeFilePath(dir: String, name: String): File? {
    val folder = File(dir)
    if (!folder.exists() && !folder.mkdirs()) return null
    val file = File(dir + name)
    return try {
        if (file.exists() || file.createNewFile()) file else null
    } catch (e: IOException) {
        null
    }
}
