/*
 * Implements IDeviceCommonManager by passing each call unchanged to the DeviceCommonBusiness held
 * in delegate, under a different method name. Every call uses a safe call, so if delegate is set
 * to null, requests and onDestroy do nothing and the listener is never called.
 */
package device.common.impl

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import java.util.ArrayList

class DeviceCommonManagerImpl : IDeviceCommonManager {

    var delegate: DeviceCommonBusiness? = DeviceCommonBusiness()

    /**
     * 获取产品引用
     * @param productIds 产品ID
     */
    override fun getProductConfig(
        productIds: String, gId: Long,
        listener: Business.ResultListener<ArrayList<ProductRefBean>>,
    ) {
        delegate?.queryProductRefs(productIds, gId, listener)
    }

    override fun getConfig(listener: Business.ResultListener<ConfigBean>) {
        delegate?.queryClientConfig(listener)
    }

    override fun getValueAddedUrl(
        bizCode: String,
        listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>,
    ) {
        delegate?.queryValueAddedUrls(bizCode, listener)
    }

    override fun getServiceAgreement(listener: Business.ResultListener<JSONObject>) {
        delegate?.queryServiceAgreement(listener)
    }

    override fun onDestroy() {
        // This only passes the teardown on; delegate keeps its reference, so later calls still
        // reach the same instance.
        delegate?.onDestroy()
    }
}
