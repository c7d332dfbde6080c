/*
 * Discovers gateways on the local network and reports each one once to the scan callback, with
 * product details when they can be fetched. Starting registers a listener on a new gateway
 * searcher. Every gateway found is recorded by id in gwMap and then queried for its product
 * configuration. A success fills in icon, name and bind level before the result is reported. An
 * error, or a null configuration, reports the gateway with only its raw data. Stopping tears down
 * the business object and unregisters the listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

class GatewayScanUseCase : ScanActivator() {

    private var gwSearcher: IThingGwSearcher? = null

    /**
     * Only ever added to, never cleared, so a gateway id seen once is not queried again by this
     * instance, even after a stop and restart.
     */
    private val gwMap = hashMapOf<String, HgwBean>()
    private var gwBusiness = ActivatorDeviceBusiness()

    override fun startScanning() {
        // Each start builds a fresh searcher and replaces the reference, so stopScanning
        // unregisters only the most recent one.
        gwSearcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSearcher().apply {
            registerGwSearchListener { hgwBean -> onGwFound(this@GatewayScanUseCase, hgwBean) }
        }
    }

    override fun stopScanning() {
        logd("stop ${javaClass.simpleName} scan !!")
        gwBusiness?.onDestroy()
        gwSearcher?.unRegisterGwSearchListener()
    }

    /**
     * Results without gateway data are logged and dropped rather than passed to the scan callback.
     */
    private fun handleSearchResult(searchBean: SearchDeviceInfoBean) {
        if (searchBean.hgwBean == null) {
            loge("onResponse : hgwBean is Null !!!", javaClass.simpleName)
            return
        }
        mScanInnerCallback.onSearchDeviceUpdated(searchBean)
    }

    companion object {

        private fun notifySearchResult(useCase: GatewayScanUseCase, bean: SearchDeviceInfoBean) {
            useCase.handleSearchResult(bean)
        }

        private fun onGwFound(useCase: GatewayScanUseCase, hgwBean: HgwBean?) {
            // each gateway is handled only once
            if (hgwBean != null && useCase.gwMap[hgwBean.gwId] == null) {
                useCase.gwMap[hgwBean.gwId] = hgwBean
                useCase.queryProductInfo(hgwBean)
            }
        }
    }

    private fun queryProductInfo(hgwBean: HgwBean) {
        val bean = SearchDeviceInfoBean().apply {
            this.hgwBean = hgwBean
        }
        gwBusiness.requestProductConfig(hgwBean.productKey,
            hgwBean.gwId,
            null,
            false,
            object : IThingDataCallback<ConfigProductInfoBean?> {
                override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
                    productInfoBean?.also {
                        // An excluded product returns before notifying, so that gateway is never
                        // reported. Because its id is already in gwMap, it is not queried again
                        // either.
                        if (it.appExcluded) {
                            loge("AppExcluded config : GatewayScanUseCase appExcluded is true !!!", javaClass.simpleName)
                            return
                        }
                        bean.icon = it.icon
                        bean.name = it.name
                        bean.bindLevel = it.bindLevel
                    }
                    notifySearchResult(this@GatewayScanUseCase, bean)
                }

                // On failure the gateway is still reported, carrying only the hgwBean set in
                // queryProductInfo.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    notifySearchResult(this@GatewayScanUseCase, bean)
                }
            })
    }
}
