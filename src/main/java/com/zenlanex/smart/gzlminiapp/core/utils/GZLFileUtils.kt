package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.File

object GZLFileUtils {
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun createFileDirs(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }
}
