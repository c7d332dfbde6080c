/*
 * Caches JSON data as files in a "dt" folder under a "deletable" folder of the app's internal
 * files directory, with one file per logical name and current language. writeJson serializes with
 * fastjson and writes the bytes. readList and readObject check that the file exists, read its text
 * and parse it back, and return null if the file is missing or parsing throws. The base directory
 * is resolved once from preferences or the application's filesDir, then stored in preferences for
 * later calls.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import java.io.File

object ActivatorFileCache {

    private val cacheDirName = File.separator + "dt"

    /**
     * getDeletableDir ends with a separator and cacheDirName starts with one, so filesDir
     * "/data/x/files" gives "/data/x/files/deletable//dt/".
     */
    fun getDataDir(): String = getDeletableDir() + cacheDirName + File.separator

    /**
     * The literal "2" and the current language code are appended, so each language has its own
     * file. For example, pathName "list" with language "en" gives ".../dt/list2en".
     */
    fun getFilePath(pathName: String): String =
        getDataDir() + pathName + "2" + ThingCommonUtil.getLang(ThingSdk.getApplication())


    fun <T> readList(pathName: String, classzz: Class<T>): MutableList<T>? {
        return if (fileExists(getFilePath(pathName))) {
            val jsonStr = FileUtil.readTxtFile(getFilePath(pathName))
            try {
                JSON.parseArray(jsonStr, classzz)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    fun writeJson(data: Any, pathName: String) {
        val dest = File(getDataDir())
        if (!dest.exists()) dest.mkdirs()
        val jsonBytes = JSON.toJSONBytes(data)
        val result = FileUtil.byteToFile(jsonBytes, getFilePath(pathName))
        // On a failed write the whole data directory is deleted, so other cached files are removed
        // too.
        if (!result) {
            FileUtil.delete(dest)
        }
    }

    private fun getInternalCacheDirectory(): String {

        // A stored path takes precedence. Only the first call, or a call made while the preference
        // is empty, reads filesDir.
        val dir = PreferencesUtil.getString("thing_cache_internal_directory")
        if (!TextUtils.isEmpty(dir)) {
            return dir
        }

        val internalCacheDirectory = ThingSmartSdk.getApplication().filesDir.absolutePath
        if (!TextUtils.isEmpty(internalCacheDirectory)) {
            PreferencesUtil.set("thing_cache_internal_directory", internalCacheDirectory)
            return internalCacheDirectory
        }

        // An empty result makes getDeletableDir return an empty string as well.
        return ""
    }

    fun <T> readObject(pathName: String, classzz: Class<T>): T? {
        return if (fileExists(getFilePath(pathName))) {
            val jsonStr = FileUtil.readTxtFile(getFilePath(pathName))
            try {
                JSON.parseObject(jsonStr, classzz)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    fun fileExists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    private fun getDeletableDir(): String {
        return getInternalCacheDirectory().let {
            if (TextUtils.isEmpty(it)) ""
            else it + File.separator + "deletable" + File.separator
        }
    }
}
