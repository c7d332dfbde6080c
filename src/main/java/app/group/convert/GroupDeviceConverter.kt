/*
 * Turns group device response beans into GroupDeviceBean objects. It copies the checked, product
 * and online values and looks up each full device by devId through the device plugin. A null input
 * yields an empty ArrayList.
 */
package app.group.convert

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.GroupDeviceBean

object GroupDeviceConverter {
    fun convertToGroupDevices(list: List<GroupDeviceRespBean>?): List<GroupDeviceBean> {
        return list?.map { bean ->
            GroupDeviceBean().apply {
                deviceBean = PluginManager.service(IThingDevicePlugin::class.java)
                    .thingSmartDeviceInstance.getDev(bean.devId)
                isChecked = bean.isChecked
                productId = bean.productId
                isOnline = bean.isDevOnline
            }
        }?.toList() ?: ArrayList()
    }
}
