package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.File
import java.io.IOException

object GZLIOFileUtils {
    /**
     * Copies the file or folder at [sourcePath] into the folder [destDir] under its own name;
     * an existing copy is replaced only when [overwrite] is set. Throws when the source is missing.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile2Path(sourcePath: String, destDir: String, overwrite: Boolean) {
        val source = File(sourcePath)
        if (!source.exists()) throw IOException("source not found: $sourcePath")
        val target = File(destDir, source.name)
        if (target.exists() && !overwrite) return
        File(destDir).mkdirs()
        if (!source.copyRecursively(target, overwrite)) throw IOException("copy failed: $sourcePath")
    }
}
