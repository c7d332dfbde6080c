/*
 * Turns image sources into Android Bitmaps and Uris for a mini-app map plugin. Base64 text has an
 * optional data-URI prefix stripped and is then decoded. A Uri is fetched synchronously through
 * Fresco's image pipeline, and the bitmap is copied out before the pipeline references are
 * released. pathToUri supplies Uris to that loader: network URLs are parsed directly, and other
 * paths are mapped to a file in the mini-app's local resource directory. Failures are logged and
 * reported as null rather than thrown.
 */
package com.calverex.smart.plugin.tunidlmapmanager.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.URLUtil
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import java.io.File
import java.util.regex.Pattern

object ImageUtil {

    private const val TAG = "ImageUtil"

    /**
     * The subtype group includes an empty alternative, so "data:image/;base64," also matches, and
     * the ^ anchor means find() only checks the start of the string.
     */
    val BASE64_PATTERN: Pattern = Pattern.compile("^(data:image/(jpg|jpeg|png|gif|);base64,)")

    /**
     * base64字符串转Bitmap
     */
    @JvmStatic
    fun base64ToBitmap(base64Str: String): Bitmap? {
        val content = if (BASE64_PATTERN.matcher(base64Str).find()) {
            // Only the matched prefix is removed, so "data:image/png;base64,AAAA" becomes "AAAA"
            // before decoding.
            base64Str.replace(BASE64_PATTERN.toRegex(), "")
        } else {
            base64Str
        }
        try {
            val decode = Base64.decode(content, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not a supported image, so null can
            // come back here without any exception being thrown.
            return BitmapFactory.decodeByteArray(decode, 0, decode.size)
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(TAG, "base64ToBitmap fail form base64Str ($base64Str)")
        }

        return null
    }

    @JvmStatic
    fun isBase64(str: String?): Boolean {
        if (str == null || str.trim().isEmpty()) {
            return false
        }

        // data:image/png;base64,
        if (BASE64_PATTERN.matcher(str).find())
            return true

        // Unprefixed input must have a length that is a multiple of four, so "abc" (length 3) is
        // rejected before the character scan. The scan does not check where "=" appears.
        if (str.length % 4 != 0) {
            return false
        }

        val charArray = str.toCharArray()

        for (c in charArray) {
            // a-z
            if (c in 'a'..'z') {
                continue
            }

            // A-Z
            if (c in 'A'..'Z') {
                continue
            }

            // 0-9
            if (c in '0'..'9') {
                continue
            }

            // + / =
            if (c != '+' && c != '/' && c != '=') {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun loadBitmapFormSource(source: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        var openSource: DataSource<CloseableReference<CloseableImage>>? = null
        var closeableReference: CloseableReference<CloseableImage>? = null
        try {
            if (source == null) {
                return null
            }

            val imageRequest = ImageRequest.fromUri(source)
            val dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, null)
            openSource = dataSource
            // Blocks the calling thread until the pipeline produces its final result or fails.
            val result = DataSources.waitForFinalResult(dataSource)

            if (result is CloseableReference<*>) {
                closeableReference = result as CloseableReference<CloseableImage>?

            }

            val closeableBitmap = closeableReference?.get() as CloseableBitmap?

            if (closeableBitmap != null) {
                // The copy is needed because the underlying bitmap belongs to the reference closed
                // in finally. A null config falls back to ARGB_8888.
                bitmap = closeableBitmap.underlyingBitmap.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(TAG, "loadBitmapFormSource form source ($source) failed")
        } finally {
            // Runs on every path, including the early null return, so neither the image reference
            // nor the data source is left open.
            CloseableReference.closeSafely(closeableReference)
            openSource?.close()
        }
        return bitmap
    }

    /**
     * 将path 转成 uri
     */
    @JvmStatic
    fun pathToUri(source: String?, miniAppId: String, extraId: String): Uri? {
        if (!TextUtils.isEmpty(source)) {
            if (!URLUtil.isNetworkUrl(source)) {
                val resourceService =
                    MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppResourceService>(
                        AbsMiniAppResourceService::class.java.name
                    )
                val localPath =
                    resourceService?.getMiniAppLocalResourcePath(miniAppId, extraId, source)
                try {
                    // A null localPath throws at the !! operator and is caught, so the method
                    // falls through to return null.
                    val file = File(localPath!!)
                    file.parentFile?.mkdirs()
                    return Uri.fromFile(file)
                } catch (e: Exception) {
                    L.e("DiffLayerMapView", "path to uri fail")
                    e.printStackTrace()
                }
            } else {
                // Network URLs are parsed as they are, with no local lookup.
                source?.let {
                    return Uri.parse(source)
                }
            }
        }
        return null
    }

}
