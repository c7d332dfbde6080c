package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.File

object GZLFileUtils {
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && File(path).deleteRecursively()

    /** The file's text, or null when it cannot be read. */
    @JvmStatic
    fun readFileToString(path: String?): String? = try {
        path?.let { File(it) }?.takeIf { it.isFile }?.readText()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun createFileDirs(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }
}
