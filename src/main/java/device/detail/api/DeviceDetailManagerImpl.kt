/*
 * Implements IDeviceDetailManager as a thin layer over the DeviceDetailBusiness held in delegate.
 * Each interface method passes its arguments and listener straight to one Business method, with no
 * caching, checks or conversion. Every method, onDestroy included, uses a safe call on delegate,
 * so when delegate is null it returns without sending a request or calling the listener.
 */
package device.detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean
import com.calverex.smart.device.group.IDeviceDetailManager
import java.util.ArrayList

class DeviceDetailManagerImpl : IDeviceDetailManager {

    /**
     * This is created together with the manager. Because it is a public var, it can be replaced or
     * set to null, and every method reads it at the moment of the call.
     */
    var delegate: DeviceDetailBusiness? = DeviceDetailBusiness()

    /**
     * 获取第三方控制列表
     */
    override fun getThirdControlList(listener: Business.ResultListener<ArrayList<ThirdControlInnerBean>>) {
        delegate?.queryThirdControlList(listener)
    }

    /**
     * 查询分组的共享信息
     * @param groupId 分组id
     */
    override fun getShareGroupSourceInfo(groupId: Long, listener: Business.ResultListener<ShareInfoBean>) {
        delegate?.queryShareGroupInfo(groupId, listener)
    }

    /**
     * 查询共享设备的共享信息
     * @param deviceId 设备id
     */
    override fun getShareDevSourceInfo(deviceId: String, listener: Business.ResultListener<ShareInfoBean>) {
        delegate?.queryShareDeviceInfo(deviceId, listener)
    }

    /**
     * 查询是否支持商城
     */
    override fun isSupportMall(
        countryCode: String, productId: String, listener: Business.ResultListener<RecommendGoodsBean>,
    ) {
        delegate?.queryMallSupport(countryCode, productId, listener)
    }

    /**
     * 判断设备是否支持分享
     */
    override fun isSupportShareByDeviceId(deviceId: String, listener: Business.ResultListener<Int>) {
        // The Int given to the listener is passed on as the business layer delivers it; this layer
        // does not turn it into a yes or no.
        delegate?.getSharePermit(deviceId, listener)
    }

    override fun onDestroy() {
        delegate?.onDestroy()
    }

    /**
     * 是否支持设备遥控
     */
    override fun isSupportRemoteControlByDeviceId(deviceId: String, listener: Business.ResultListener<Boolean>) {
        delegate?.isRemoteControlSupported(deviceId, listener)
    }

    /**
     * 删除共享组
     */
    override fun removeShareGroup(groupId: Long, listener: Business.ResultListener<Boolean>) {
        delegate?.deleteShareGroup(groupId, listener)
    }

    /**
     * 查询是否支持产品说明书
     */
    override fun isContainProductSpecification(
        productId: String, listener: Business.ResultListener<InstructionBean>,
    ) {
        delegate?.queryProductSpecification(productId, listener)
    }
}
