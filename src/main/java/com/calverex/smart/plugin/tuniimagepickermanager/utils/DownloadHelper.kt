package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import java.io.File

/**
 * Downloads remote media into the app's cache (media_download/) with ThingFileDownloader and
 * hands back the local path, or the error message.
 */
class DownloadHelper(private val context: Context) {
    fun downloadFile(url: String, success: (filePath: String) -> Unit, fail: (msg: String) -> Unit) {
        val dir = File(context.cacheDir, "media_download")
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { url.hashCode().toString() }
        ThingFileDownloader.init(context)
            .setUrl(url)
            .savePath(dir.absolutePath, name)
            .setListener(object : Downloader.OnDownloaderListener {
                override fun onDownloadError(code: Int, msg: String?) {
                    fail("download failed $code: $msg")
                }

                override fun onDownloadFinish(path: String) {
                    success(path)
                }

                override fun onDownloadProgress(percent: Int) {}
            })
            .start()
    }
}
