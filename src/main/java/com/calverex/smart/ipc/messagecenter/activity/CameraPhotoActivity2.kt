/*
 * Shows one message photo in a zoomable Fresco view and lets the user share it, download it or
 * jump to cloud playback. onCreate reads the device id and builds the image request in
 * initZoomableImageView, which stores the request in mRequest and its source address in
 * mOriginUrl. It then starts the presenter, whose cloud-status result arrives in
 * cloudServiceStatus and decides whether the cloud button shows. initZoomableImageView must run
 * before that callback, because it assigns the lateinit binding the callback uses. Share and
 * download fetch mRequest again on a background executor and write the bitmap as a JPEG before
 * reporting the file path.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityPicMessageNewBinding
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import java.io.File
import java.io.FileOutputStream

class CameraPhotoActivity2 : BaseCameraMediaActivity(), ICameraPhotoView {
     /**
      * Replaced on every showLoadingDialog call, so hideLoadingDialog dismisses only the most
      * recent dialog.
      */
     private var loadingDialog: IDialog? = null

     /**
      * Created in initPresenter and released in onDestroy.
      */
     private var mPresenter: CameraPhotoPresenter? = null
    /**
     * The request used for display, kept so share and download decode through the same
     * postprocessor and rotation options. It stays null when no url was found or the encrypted
     * branch threw.
     */
    var mRequest: ImageRequest? = null

    /**
     * Assigned at the start of initZoomableImageView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageVideoBinding: CameraActivityPicMessageNewBinding

    /**
     * Stays false until the first cloudServiceStatus callback, which keeps the cloud button hidden
     * until then.
     */
    private var requestCloudServiceStatusSuccess = false

    private var screenChangeHelper: ScreenChangeHelper? = null

    /**
     * Source address without any decryption key; share and download refuse to run while it is
     * empty and hash it for the file name.
     */
    private var mOriginUrl: String = ""

    /**
     * Shared by all instances and created on first use, with one thread per available processor.
     * It only runs the bitmap-save callbacks.
     */
    val mExecutorSupplier: DefaultExecutorSupplier by lazy {
        // Delegates to the companion's lazy value, so every instance of this activity gets the
        // same supplier.
        sharedExecutorSupplier
    }

    /**
     * Gets its custom resources and flip mode in initZoomableImageView, before any request that
     * uses it is built.
     */
    private var postprocessor = CameraPostprocessor()

    /**
     * Stays empty for CameraFlipMode.CLOSE; appended to the url before hashing, so flipped and
     * unflipped saves of one image get different file names.
     */
    private var flipTypeStr: String = ""

    /**
     * Overrides the base check with no action.
     */
    override fun checkDevId() {

    }

    fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Starts the banner and cloud-status queries; the status answer comes back through
     * cloudServiceStatus.
     */
    private fun initPresenter() {
        mPresenter = CameraPhotoPresenter(this, this)
        mPresenter!!.getCloudBannerInfo(mDevId)
        mPresenter!!.queryCloudServiceStatus(mDevId)
    }


    /**
     * Reads the media extras, resolves the flip mode, then picks one of three ways to build the
     * request: a file path, an encrypted "<url>@<key>" address, or a plain address.
     */
    private fun initZoomableImageView() {
        messageVideoBinding = binding.newuiMessageVideo
        var url = intent.getStringExtra("message_media_url")
        val scheme = intent.getStringExtra("message_media_scheme")
        val customRes = intent.getIntArrayExtra("customRes")

        // The flip extra is read only when the intent carries a category with that same name;
        // otherwise the device's stored flip type is used.
        val mode = if (intent.hasCategory("ipc_player_flip")) {
            CameraFlipMode.parse(intent.getStringExtra("ipc_player_flip"))
        } else {
            FlipUtils.getDeviceFlipType(mDevId)
        }

        if (mode != CameraFlipMode.CLOSE) {
            flipTypeStr = mode.dpValue
        }

        postprocessor.setCustomRes(customRes)
        postprocessor.setMirror(mode)
        messageVideoBinding.rvPic.visible()
        messageVideoBinding.ivPic.setOnClickListener(null)
        // With no plain url, a hex-encoded one is tried; the bytes are read as UTF-8, and a null
        // result leaves url null so no image is set up.
        if (TextUtils.isEmpty(url)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    url = String(bytes)
                }
            }
        }
        L.d(TAG, "uriString = $url scheme = $scheme")
        // When url is null, mRequest stays null and mOriginUrl stays empty, so share and download
        // do nothing.
        if (url != null) {
            val rotationOptions = FlipUtils.getRotateOptions(mode)
            // The zoom controller, limited to 3x; inside the file branch a local builder named
            // controller shadows it.
            val controller = AnimatedZoomableControllerSupport.newInstance()!!
            controller.setMaxScaleFactor(3.0f)
            var draweeController: AbstractDraweeController? = null
            // Failure callbacks can arrive off the main thread, so the toast is posted to the UI
            // thread.
            val requestListener = object : BaseRequestListener() {
                override fun onRequestFailure(
                    request: ImageRequest,
                    requestId: String,
                    throwable: Throwable,
                    isPrefetch: Boolean
                ) {
                    super.onRequestFailure(request, requestId, throwable, isPrefetch)
                    runOnUiThread {
                        CameraToastUtil.showToast(
                            this@CameraPhotoActivity2,
                            R.string.load_error
                        )
                    }
                }
            }
            if ("file" == scheme) {
                val uri = Uri.Builder().scheme("file").path(url).build()
                mOriginUrl = url
                val controller = Fresco.newDraweeControllerBuilder()

                val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(postprocessor).setRequestListener(requestListener)
                if (rotationOptions != null) {
                    imageRequestBuilder.setRotationOptions(rotationOptions)
                }
                controller.setImageRequest(imageRequestBuilder.build())
                mRequest = controller.imageRequest
                draweeController = controller.build()
            } else if (url.contains("@")) {
                // "<url>@<key>": the image is encrypted, the part after the last '@' is its key
                val pos = url.lastIndexOf("@")
                var urlKey: String? = null
                try {
                    urlKey = url.substring(pos + 1)
                    val tempUrl = url.substring(0, pos)
                    mOriginUrl = tempUrl
                    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tempUrl))
                        .setPostprocessor(postprocessor).setRequestListener(requestListener)
                        .disableDiskCache()

                    if (rotationOptions != null) {
                        imageRequestBuilder.setRotationOptions(rotationOptions)
                    }

                    // The key is the UTF-8 bytes of the text after '@'; AES accepts only 16, 24 or
                    // 32 byte keys, so that text must encode to one of those lengths.
                    val imgDecryptKey = urlKey.toByteArray()
                    val decryptImageRequest = DecryptImageRequest(
                        imageRequestBuilder, "AES",
                        "AES/CBC/PKCS5Padding", imgDecryptKey
                    )
                    mRequest = decryptImageRequest
                    draweeController =
                        Fresco.newDraweeControllerBuilder().setImageRequest(decryptImageRequest)
                            .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // If parsing throws, uri stays null and is still passed to the builder.
                var uri: Uri? = null
                try {
                    uri = Uri.parse(url)
                    L.d(TAG, "uri = $uri")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mOriginUrl = url
                val controller = Fresco.newDraweeControllerBuilder()
                val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(postprocessor)
                if (rotationOptions != null) {
                    imageRequestBuilder.setRotationOptions(rotationOptions)
                }
                controller.setImageRequest(imageRequestBuilder.build())
                mRequest = controller.imageRequest
                draweeController = controller.build()
            }
            // 1.77 is about 16:9.
            messageVideoBinding.ivPic.setAspectRatio(1.77f)
            messageVideoBinding.ivPic.setZoomableController(controller)
            // draweeController is null only when the encrypted branch threw.
            if (draweeController != null) {
                messageVideoBinding.ivPic.setController(draweeController)
            }

            messageVideoBinding.ivPic.setTapListener(DoubleTapGestureListener(messageVideoBinding.ivPic))
            messageVideoBinding.rvPic.visible()
        }

        // Needs cloudStatusBean from an earlier status answer; the media date extra defaults to 0
        // and is passed on as an Int.
        messageVideoBinding.ivVideoToCloud.setOnClickListener {
            if (cloudStatusBean == null) {
                showToast(R.string.thing_smart_scene_device_null)
                return@setOnClickListener
            }

            val date = intent.getLongExtra("message_media_date", 0)
            cloudHelper?.gotoCloudRouter(
                this,
                mDevId,
                cloudStatusBean,
                date.toInt()
            )
        }
    }
    private fun isSupportVideoMessageMediaPlayerCloudByNG() =
        ThingConfigUtils.isSupportVideoMessageMediaPlayerCloudByNG()

    /**
     * The requested visibility is applied only when both the cloud SDK and the config flag report
     * support; a null cloud counts as unsupported.
     */
    private fun setIvVideoToCloudVisiable(visible: Int) {
        val cloud = ThingIPCSdk.getCloud()
        val isSupportCloudStorage = cloud?.isSupportCloudStorage(mDevId) ?: false

        val isSupportByNG = isSupportVideoMessageMediaPlayerCloudByNG()

        if (isSupportByNG && isSupportCloudStorage) {
            messageVideoBinding.ivVideoToCloud.visibility = visible
        } else {
            messageVideoBinding.ivVideoToCloud.visibility = View.GONE
        }
    }

    fun showLoadingDialog() {
        runOnUiThread {
            loadingDialog = CameraDialogUtil.getInstance().getLoadingDialog(this, "", "",
                true,
                false
            )
            loadingDialog?.show()
        }
    }

    /**
     * The button shows only in portrait, after a status answer, and for a non-NVR device; for
     * example, in landscape it is GONE whatever the other two say. A null helper counts as not
     * portrait.
     */
    private fun updateVideoToCloudVisible() {
        if ((screenChangeHelper?.isPortrait() == true).not() || !requestCloudServiceStatusSuccess) {
            setIvVideoToCloudVisiable(View.GONE)
        } else {
            if (!isNVRDevice(mDevId)) {
                setIvVideoToCloudVisiable(View.VISIBLE)
            } else {
                setIvVideoToCloudVisiable(View.GONE)
            }
        }
    }

    /**
     * The flag is set before the visibility update so that this update can show the button.
     */
    override fun cloudServiceStatus(bean: CloudStatusBean?) {
        requestCloudServiceStatusSuccess = true
        updateVideoToCloudVisible()
        updateCloudServiceStatus(messageVideoBinding.ivVideoToCloud, bean)
    }

    /**
     * A null id is ignored.
     */
    override fun deleteMessage(id: String?) {
        if (id != null) {
            mPresenter?.deleteMessage(id)
        }
    }

    /**
     * Orientation may have changed, so cloud button visibility is checked again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenChangeHelper?.onConfigurationChanged(newConfig)
        updateVideoToCloudVisible()
    }

    /**
     * mDevId must be set before initZoomableImageView, which reads the device flip type, and
     * before initPresenter, which queries with it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenChangeHelper = ScreenChangeHelper(this)
        mDevId = intent.getStringExtra("extra_camera_uuid")
        initZoomableImageView()
        initPresenter()

        // Share is shown unless the intent turns it off.
        val showShare =
            intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener {
            if (mRequest != null) {
                val uriString: String
                if (TextUtils.isEmpty(mOriginUrl)) {
                    L.e(TAG, "ima url is empty")
                    return@setOnClickListener
                } else {
                    uriString = if (mOriginUrl.contains("?")) {
                        mOriginUrl.substring(0, mOriginUrl.lastIndexOf('?'))
                    } else {
                        mOriginUrl
                    }
                }
                val fileName = MD5Utils.str2md5("$uriString$flipTypeStr") + ".jpg"
                // ShareUtil receives a producer lambda; cacheCallback.onSuccess hands it the path
                // of the written file.
                ShareUtil.shareCameraMedia(
                    this,
                    fileName,
                    { cacheCallback ->
                        // saves the displayed image as savePath/fileName
                        val savePath = IPCCameraUtils.CACHE_PATH
                        val request = mRequest
                        if (request != null) {
                            showLoadingDialog()
                            // The subscriber runs on the shared background executor, so
                            // compression and file writing stay off the main thread, while dialog
                            // changes are posted back to the UI thread.
                            Fresco.getImagePipeline().fetchDecodedImage(request, this)
                                .subscribe(object : BaseBitmapDataSubscriber() {
                                    // A null bitmap or a failed write skips cacheCallback, but the
                                    // dialog is still hidden.
                                    override fun onNewResultImpl(bitmap: Bitmap?) {
                                        try {
                                            if (bitmap != null) {
                                                FileOutputStream(File(savePath, fileName)).use { out ->
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                                }
                                                // Called only after use has closed the stream, so
                                                // the file is complete.
                                                cacheCallback.onSuccess(File(savePath, fileName).path)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        runOnUiThread { hideLoadingDialog() }
                                    }

                                    override fun onFailureImpl(
                                        dataSource: DataSource<CloseableReference<CloseableImage>>
                                    ) {
                                        // Only the dialog is hidden on failure; the callback is
                                        // never told.
                                        runOnUiThread { hideLoadingDialog() }
                                    }
                                }, mExecutorSupplier.forBackgroundTasks())
                        }
                    },
                    true,
                    null
                )
            }
        }
        // Download is always shown, unlike share.
        binding.albumDownload.visibility = View.VISIBLE
        binding.albumDownload.setOnClickListener {
            val uriString: String
            if (TextUtils.isEmpty(mOriginUrl)) {
                L.e(TAG, "ima url is empty")
                return@setOnClickListener
            } else {
                uriString = if (mOriginUrl.contains("?")) {
                    mOriginUrl.substring(0, mOriginUrl.lastIndexOf('?'))
                } else {
                    mOriginUrl
                }
            }
            val fileName = MD5Utils.str2md5("$uriString$flipTypeStr") + ".jpg"
            // The same save pattern as share, but the file goes to the download directory, which
            // is also passed to DownloadUtil.
            DownloadUtil.downloadCameraMedia(
                this,
                fileName,
                IPCCameraUtils.DOWNLOAD_PATH,
                { cacheCallback ->
                    // saves the displayed image as savePath/fileName
                    val savePath = IPCCameraUtils.DOWNLOAD_PATH
                    val request = mRequest
                    if (request != null) {
                        showLoadingDialog()
                        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                            .subscribe(object : BaseBitmapDataSubscriber() {
                                override fun onNewResultImpl(bitmap: Bitmap?) {
                                    try {
                                        if (bitmap != null) {
                                            FileOutputStream(File(savePath, fileName)).use { out ->
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                            }
                                            cacheCallback.onSuccess(File(savePath, fileName).path)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    runOnUiThread { hideLoadingDialog() }
                                }

                                override fun onFailureImpl(
                                    dataSource: DataSource<CloseableReference<CloseableImage>>
                                ) {
                                    runOnUiThread { hideLoadingDialog() }
                                }
                            }, mExecutorSupplier.forBackgroundTasks())
                    }
                },
                true,
                null
            )
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down.
        if (mPresenter != null) {
            mPresenter!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards lifecycle so the helper can track orientation.
        screenChangeHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        screenChangeHelper?.onResume()
    }

    companion object {
        const val TAG = "CameraPhotoActivity"

        /**
         * Built on first access; Kotlin's lazy synchronizes that first creation, so concurrent
         * first uses still get one supplier.
         */
        private val sharedExecutorSupplier: DefaultExecutorSupplier by lazy {
            DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors())
        }
    }
}
