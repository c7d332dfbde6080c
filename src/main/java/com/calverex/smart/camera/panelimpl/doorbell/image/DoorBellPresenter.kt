/*
 * Runs the incoming doorbell-call screen. It loads the device for the view, answers or refuses the
 * call through the model, and on answer routes to a panel for the device. Snapshot events arrive
 * on the "1001" observer key as a URL string. Its parameters give the image address and key, and a
 * cloud secret is fetched when "tyipc" equals "cloudKey". onCreate registers a panel-open listener
 * that onDestroy removes, so the screen closes when a panel for this device's id opens.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellPresenter
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.OnPanelOpenListener
import com.calverex.smart.sdk.bean.DeviceBean
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 *The presenter for Doorbell-  messages.
 */
class DoorBellPresenter : BasePresenter<IDoorBellModel, IDoorBellView>, IDoorBellPresenter {

    val context: Activity
    val devId: String?
    private var isAccept: Boolean = false
    /**
     * Forwarded unchanged as "extra_camera_type" in the bundle built by goPanel.
     */
    private val msgType: String?

    constructor(context: Activity, devId: String?, msgType: String?) : super() {
        this.context = context
        this.devId = devId
        this.msgType = msgType
    }

    /**
     * Resolved by interface name on first use; if no service is found it stays null and every safe
     * call on it is skipped.
     */
    private val mAbsPanelCallerService: AbsPanelCallerService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name)
    }

    /**
     * 如果当前mdev已经添加进入，则直接跳转相应的设备面板
     */
    private fun goPanel() {
        // Looks up the device asynchronously, then opens the panel that matches its UI type.
        DeviceInfoUtils.getDeviceBean(devId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(deviceBean: DeviceBean?) {
                L.i(TAG, "goPanel: " + deviceBean?.productBean?.uiInfo?.type)
                val type = deviceBean?.productBean?.uiInfo?.type
                // A null bean or null UI type skips both branches and ends in the generic panel
                // call below.
                if (deviceBean != null && type != null) {
                    if ("RN" == type) {
                        mAbsPanelCallerService?.let {
                            it.goPanelWithCheckAndTip(context,devId,null)
                            // Returning here skips the fallback call below; with a null service
                            // the fallback is also a no-op, so nothing opens.
                            return
                        }
                    } else {
                        val cameraBundle = Bundle()
                        cameraBundle.putBoolean(DOORBELL_WAKEUP, true)
                        cameraBundle.putString("extra_camera_uuid", devId)
                        cameraBundle.putString(
                            "extra_camera_type",
                            msgType
                        )
                        // The UI name picks one of three route names; every route gets the same
                        // bundle.
                        if (deviceBean.getUiName() == "TOSEECamera") {
                            val urlBuilder = UrlBuilder(
                                AppUtils.getContext(),
                                "toco_camera_panel"
                            ).putExtras(cameraBundle)
                            UrlRouter.execute(urlBuilder)
                        } else if ("commonCamera2" == deviceBean.getUiName()) {
                            val urlBuilder = UrlBuilder(
                                AppUtils.getContext(),
                                "camera_panel_2"
                            ).putExtras(cameraBundle)
                            UrlRouter.execute(urlBuilder)
                        } else {
                            val urlBuilder = UrlBuilder(
                                AppUtils.getContext(),
                                "doorbell_camera_panel"
                            ).putExtras(cameraBundle)
                            UrlRouter.execute(urlBuilder)
                        }
                        // Without a view the generic panel is opened as well
                        mIView?.let {
                            it.finishActivity()
                            return
                        }
                    }
                }
                // Reached when the bean or its type is null, or after routing when there is no
                // view.
                mAbsPanelCallerService?.let {
                    it.goPanelWithCheckAndTip(context,devId,null)
                }
            }

            // A failed lookup closes the screen without opening any panel.
            override fun failed(msg: String?, code: String?) {
                mIView?.finishActivity()
            }

        })
    }

    override fun onCreate() {
        mIView?.showLoading()
        // The loading indicator is hidden before either outcome, so it never stays up after the
        // callback.
        mIModel?.initDeviceBean { deviceBean, success ->
            mIView?.hideLoading()
            if (!success) {
                mIView?.finishActivity()
            } else {
                mIView?.onGetDeviceBean(deviceBean)
            }
        }
        // Registers the same lazy instance that onDestroy unregisters.
        mAbsPanelCallerService?.registerPanelOpenListener(onPanelOpenListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAbsPanelCallerService?.unregisterPanelOpenListener(onPanelOpenListener)
        (mIModel as? BaseModel)?.onDestroy()
    }

    override fun refuse() {
        mIModel?.refuse()
        mIView?.finishActivity()
    }

    override fun answer() {
        // Blocks repeated taps; the flag is never reset, so a presenter answers at most once.
        if (isAccept) {
            return
        }

        isAccept = true
        // Runs before the model answers and the panel is routed.
        ActivityUtils.finishCamera()
        mIModel?.answer()
        goPanel()
    }

    override fun onObserver() {
        super.onObserver()
        // Only the "1001" key is handled in onObserverChanged, and its payload is read as a
        // String.
        observer("1001",  String::class.java)
    }

    override fun onObserverChanged(key: String?, t: Any?, observer: LiveDataObserver<*>?) {

        if ("1001" == key) {
            (t as? String)?.let {
                L.i(TAG, "EVENT_DOORBELL_PICTURE_SUC originPath:" + it.substringBefore("?"))
                var url = getUrlParameter(it, "encryptUrl")
                extractImageNameWithRegex(url)
                var urlKey = getUrlParameter(it, "urlKey")
                val privateKey = getUrlParameter(it, "tyipc")

                // Without an encrypted address, the whole event string is used as the image URL
                // and the key is blanked.
                if (TextUtils.isEmpty(url)) {
                    url = it
                    urlKey = ""
                }
                if (TextUtils.equals(privateKey, "cloudKey")) {
                    ThingIPCSdk.getCloud().createCloudCamera()
                        .getCloudSecret(devId, object : IThingResultCallback<String?> {
                            // An empty secret loads nothing; errors are only logged, so the
                            // picture is not shown in either case.
                            override fun onSuccess(result: String?) {
                                if (!TextUtils.isEmpty(result)) {
                                    urlKey = result!!
                                    mIView?.loadPicture( url, urlKey)
                                }
                            }

                            override fun onError(
                                errorCode: String?,
                                errorMessage: String?
                            ) {
                                L.i(TAG, "EVENT_DOORBELL_PICTURE_SUC getCloudSecret error $errorCode")
                            }
                        })
                } else {
                    mIView?.loadPicture( url, urlKey)
                }
            }
        }
    }

    /**
     * Turns each pair of hex digits into one character, so "4142" gives "AB"; an odd length makes
     * the last substring throw.
     */
    fun hexToString(hex: String): String {
        val sb = StringBuilder()
        for (i in 0 until hex.length step 2) {
            this.apply {
                val str = hex.substring(i, i + 2)
                sb.append(str.toInt(16).toChar())
            }
        }
        return sb.toString()
    }


    /**
     * For "a/img_123.jpg?k=v", the part before "?" is split on "_", then the second piece is cut
     * at ".", which gives 123.
     */
    fun extractImageNameWithRegex(url: String?): Long? {
        val baseUrl : String? =  url?.split("?")?.getOrNull(0)
        val imageName : String? = baseUrl?.split("_")?.getOrNull(1)
        val timeName = imageName?.split(".")?.getOrNull(0)
        // No "_", no input or a non-numeric part gives 0.
        return timeName?.toLongOrNull() ?: 0L
    }


    override fun getModel(): IDoorBellModel {
        return DoorBellModel(devId)
    }

    /**
     * Returns a decoded parameter value, or null when it is absent or parsing throws.
     */
    fun getUrlParameter(url: String, param: String): String? {
        return try {
            // Only the encryptUrl branch uses finalKey; that branch splits the raw string and
            // returns everything after the first "encryptUrl=", including any later parameters.
            val finalKey = if(param != "encryptUrl") "?${param}=" else "${param}="
            if(param != "encryptUrl"){
                val urlObj = URL(url)
                // A URL without a query returns null.
                val query = urlObj.query ?: return null

                // An entry without "=" makes destructuring throw, so the catch returns null for
                // the whole lookup.
                val params = query.split("&").associate { entry ->
                    val (key, value) = entry.split("=")
                    key to URLDecoder.decode(value, StandardCharsets.UTF_8.toString())
                }

                 return params[param] // 返回特定参数值
            }
            // 以"encryptUrl="切分，取其后的部分
            val parameterValue = url.split(finalKey)
                .getOrNull(1)  // 获取第二部分，编码后的加密URL

            // 对提取的加密内容进行URL解码（如果需要的话）
            return URLDecoder.decode(parameterValue, StandardCharsets.UTF_8.toString())

        } catch (e: Exception) {
            // Also catches malformed URLs and the exception decode raises when the encryptUrl
            // marker is absent.
            L.d(TAG, "parse URL fail:" + e.message)
            null
        }
    }


/**
 * The listener is lazy so that registration and removal use one instance; it closes the screen
 * when the opened panel's gateway id equals devId.
 */
private val onPanelOpenListener: OnPanelOpenListener by lazy {
        OnPanelOpenListener { gwId, devId ->
            if (this@DoorBellPresenter.devId == gwId) {
                mIView?.finishActivity()
            }
        }
   }

    companion object{
        /**
         * Bundle flag set to true in goPanel when the camera panel is opened from a doorbell
         * answer.
         */
        const val DOORBELL_WAKEUP = "doorbell_wakeup"
        private const val TAG = "DoorBellPresenter"
    }
}
