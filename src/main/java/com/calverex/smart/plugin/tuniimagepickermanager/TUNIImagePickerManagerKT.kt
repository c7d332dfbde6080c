/*
 * Answers image and video queries for a plugin channel: image size, orientation and type; video
 * dimensions, frame rate, bit rate, duration and size; and copying a video into the photo album.
 * Inputs arrive as parameter beans carrying a src or filePath string. Results go back through
 * success callbacks, which for images is a channel callback wrapped by TUNIResultUtil and for
 * video is a plain lambda. Failures go through a fail lambda carrying a TUNIPluginError and a
 * message. Image info for a remote URL is fetched by a lazily built DownloadHelper and then read
 * from the local copy; all other paths run synchronously on the calling thread.
 */
package com.calverex.smart.plugin.tuniimagepickermanager

import android.content.ContentResolver
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.extend.imageOrientation
import com.calverex.smart.plugin.tuniimagepickermanager.extend.imageSize
import com.calverex.smart.plugin.tuniimagepickermanager.extend.mimeType
import com.calverex.smart.plugin.tuniimagepickermanager.utils.AlbumUtils
import com.calverex.smart.plugin.tuniimagepickermanager.utils.DownloadHelper
import com.calverex.smart.plugin.tuniimagepickermanager.utils.duration
import com.calverex.smart.plugin.tuniimagepickermanager.utils.mimeType

import java.io.File

class TUNIImagePickerManagerKT(private val context: Context) {

    /**
     * The helper is built on the first remote-image request, so callers working only with local
     * files never create it.
     */
    private val mDownloadHelper: DownloadHelper by lazy { DownloadHelper(context) }

    /**
     * Returns kilobytes as bytes/1024 with the fraction kept, so 1536 bytes gives 1.5. Empty
     * paths, missing files, directories and any exception give 0.
     */
    private fun getFileSizeKB(filePath: String?): Float {
        if (TextUtils.isEmpty(filePath)) {
            return 0f
        }
        return try {
            val file = File(filePath!!)
            if (file.exists() && file.isFile) (file.length() / 1024.0).toFloat() else 0f
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * Picks the first track whose MIME type starts with "video/", falling back to track 0 when
     * none matches. Its format is taken before the extractor is released, and only that format is
     * read afterwards.
     */
    private fun getVideoMetaData(src: String): VideoMetaData {
        val extractor = MediaExtractor()
        extractor.setDataSource(src)
        val videoTrack = (0 until extractor.trackCount).firstOrNull { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true } ?: 0
        val mediaFormat = extractor.getTrackFormat(videoTrack)
        extractor.release()
        // Bit rate is optional in MediaFormat, and an absent value becomes 0.
        val bitRate = if (mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE) else 0
        // With a frame rate present, the third value is fps times the whole seconds of duration.
        // For example, 30 fps and 2,500,000 µs give 30 * 2 = 60, because the microsecond division
        // truncates.
        return if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            val fps = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            VideoMetaData(
                    mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                    mediaFormat.getInteger(MediaFormat.KEY_HEIGHT),
                    fps * (mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000000),
                    fps,
                    bitRate
            )
        } else {
            // Without a frame rate, only width, height and bit rate are passed, and the other
            // VideoMetaData fields keep their defaults.
            VideoMetaData(
                    mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                    mediaFormat.getInteger(MediaFormat.KEY_HEIGHT),
                    bitRate = bitRate
            )
        }
    }

    fun getImageInfo(
            params: GetImageInfoParams,
            success: ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>>?,
            fail: (TUNIPluginError, String) -> Unit
    ) {
        // A null or empty src fails with INCORRECT_PARAM before any parsing.
        if (TextUtils.isEmpty(params.src)) {
            fail.invoke(TUNIPluginError.INCORRECT_PARAM, "param src is empty:" + params.src)
            return
        }
        // An existing local path overrides whatever Uri.parse made of the string. So a plain path
        // such as /sdcard/a.jpg is treated as a file URI.
        var uri = Uri.parse(params.src)
        val file = File(params.src)
        if (file.exists()) {
            uri = Uri.fromFile(file)
        }
        when (uri.scheme) {
            // Local sources are answered synchronously through TUNIResultUtil.
            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_FILE -> {
                TUNIResultUtil.success(success, getImageInfoWithUri(context, uri))
                return
            }
            else -> {
                // Any other scheme is tried only when URLUtil accepts the string as a URL. The
                // result then arrives later, from the download callbacks.
                if (URLUtil.isValidUrl(params.src)) {
                    // Remote image: download it first, then read its info from the local copy
                    mDownloadHelper.downloadFile(uri.toString(), { filePath ->
                        TUNIResultUtil.success(success, getImageInfoWithUri(context, Uri.fromFile(File(filePath))))
                    }, { _ ->
                        fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, "url is invalid:$uri")
                    })
                }else{
                    // A string that is neither a local source nor a valid URL fails with
                    // BASEKIT_MEDIA_INFO_PARSE_ERROR.
                    fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, "url is invalid:$uri")
                    return
                }
            }
        }
    }

    fun getVideoInfo(
            params: GetVideoInfoParams,
            success: (info: VideoInfoCB) -> Unit,
            fail: (TUNIPluginError, String) -> Unit
    ) {
        // Only an existing local file is accepted here. Unlike getImageInfo, there is no handling
        // for URIs or URLs.
        val file = File(params.src)
        if (!file.exists()) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARAMS_INVALID, "file is not exists")
            return
        }
        val uri = Uri.fromFile(file)
        val result: VideoInfoCB = VideoInfoCB()
        // Extractor errors are reported as BASEKIT_MEDIA_INFO_PARSE_ERROR with the exception
        // message, and nothing else is filled in.
        val videoMeta = try {
            getVideoMetaData(file.absolutePath)
        } catch (e: Exception) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, "video is invalid:" + e.message)
            return
        }
        result.width = videoMeta.width.toFloat()
        result.height = videoMeta.height.toFloat()
        result.orientation = uri.imageOrientation(context)
        // The type is the MIME subtype, so video/mp4 becomes mp4.
        result.type = uri.mimeType(context).split('/').last()
        // The value from duration() is divided by 1000 as a float, so 2500 becomes 2.5.
        result.duration = file.duration().toFloat() / 1000
        // The size is truncated to whole kilobytes, so 1.5 becomes 1.
        result.size = getFileSizeKB(file.absolutePath).toLong()
        result.fps = videoMeta.frameRate.toFloat()
        // A missing bit rate has already become 0 in getVideoMetaData.
        result.bitrate = videoMeta.bitRate.toFloat()
        success.invoke(result)
    }

    fun saveVideoToPhotosAlbum(
            params: SaveVideoParams,
            success: (filePath: String) -> Unit,
            fail: (TUNIPluginError, String) -> Unit
    ) {
        // The file must exist. Its MIME type is derived from the file and passed to AlbumUtils
        // together with the modifyCreationDate flag.
        val file = File(params.filePath)
        if (!file.exists()) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARAMS_INVALID, "file is not exists")
            return
        }
        // Whatever path AlbumUtils returns goes straight to success, with no check of it here.
        success.invoke(AlbumUtils.saveToAlbum(
                context,
                params.filePath,
                file.mimeType(context),
                false,
                params.modifyCreationDate
        ))
    }

    companion object {

        /**
         * Shared by the local and downloaded branches of getImageInfo. imageSize yields the width
         * at index 0 and the height at index 1.
         */
        fun getImageInfoWithUri(context: Context, uri: Uri): ImageInfoCB {
            val result: ImageInfoCB = ImageInfoCB()
            val size = uri.imageSize(context)
            result.width = size[0].toFloat()
            result.height = size[1].toFloat()
            result.orientation = uri.imageOrientation(context)
            result.type = uri.mimeType(context).split('/').last()
            return result
        }

    }

}
