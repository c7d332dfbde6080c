/*
 * Searches through the lightning activator for the device IDs held by the scan builder and reports
 * each device it finds. Each search result is wrapped in a SearchDeviceInfoBean, and its product
 * configuration is requested through an ActivatorDeviceBusiness. The callback then fills in the
 * icon and name before passing the bean to the inner scan callback. stopScanning tears down that
 * business object and stops the search.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.sdk.api.IThingDataCallback

class LightningScanUseCase : ScanActivator() {
    private var business: ActivatorDeviceBusiness? = null
    private val activator: IThingLightningActivator =
        ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()

    override fun startScanning() {
        val devIdList = mScanBuilder.getLightningIdList()
        // With no IDs to search for, no search is started at all.
        if (devIdList.isNullOrEmpty()) {
            loge("mScanBuilder devIdList is Null or Empty!!!", this::class.java.simpleName)
            return
        }
        // Converts milliseconds to whole seconds, and 1000 ms or less falls back to 120 seconds.
        // For example, 30000 ms gives 30 and 800 ms gives 120.
        val timeoutSeconds = if (mScanBuilder.millisTimeout > 1000) {
            mScanBuilder.millisTimeout / 1000
        } else {
            120L
        }
        // The same seconds value is passed for both timing arguments, and null results are
        // dropped.
        activator.startSearch(mScanBuilder.getLightningIdList(), timeoutSeconds, timeoutSeconds) { bean ->
            bean?.let { onSearchResult(it) }
        }
    }

    override fun stopScanning() {
        logd("stop ${this::class.java.simpleName} scan !!")
        // business is still null if no result has arrived yet, so there is then nothing to tear
        // down.
        business?.onDestroy()
        activator.stopSearch()
    }

    // Fills icon and name from the product info, then reports the device found
    private class ProductInfoCallback(
        val searchBean: SearchDeviceInfoBean,
        val outer: LightningScanUseCase,
    ) : IThingDataCallback<ConfigProductInfoBean?> {
        override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
            // An excluded product is not reported at all, while a null product info still reports
            // the bean, just without an icon or name.
            productInfoBean?.let { info ->
                if (info.appExcluded) {
                    loge("AppExcluded config : LightningScanUseCase appExcluded is true !!!", ProductInfoCallback::class.java.simpleName)
                    return
                }
                searchBean.icon = info.icon
                searchBean.name = info.name
            }
            outer.mScanInnerCallback.onSearchDeviceFound(searchBean)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            // On a request error the device is still reported, without an icon or name.
            outer.mScanInnerCallback.onSearchDeviceFound(searchBean)
        }
    }

    fun onSearchResult(bean: LightningSearchBean) {
        val searchBean = SearchDeviceInfoBean().apply {
            lightningSearchBean = bean
        }
        // A single ActivatorDeviceBusiness is created on the first result and reused for every later
        // result.
        if (business == null) {
            business = ActivatorDeviceBusiness()
        }
        // Product info is looked up by the result's pid, uuid and mac, and the reporting happens
        // later in ProductInfoCallback.
        business?.requestProductConfig(bean.pid, bean.uuid, bean.mac, listener = ProductInfoCallback(searchBean, this))
    }
}
