/*
 * Makes a copy of a DeviceBean by converting it to JSON with fastjson and parsing that back into a
 * new DeviceBean. It can then overwrite the copy's uuid or mac. If the round trip throws, the
 * original instance is returned, so the copyWith methods then set uuid or mac on the caller's own
 * object.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 提供 {@link DeviceBean} 对象的拷贝功能
 */
object DeviceBeanCopier {
    fun copyDeviceBean(originDeviceBean: DeviceBean): DeviceBean {
        return try {
            JSON.parseObject(JSON.toJSON(originDeviceBean).toString(), DeviceBean::class.java)
        } catch (e: Throwable) {
            loge("deviceBeanTransform error ,${e.localizedMessage}")
            //拷贝对象失败，拷贝前后共用对象
            originDeviceBean
        }
    }


    /**
     * 拷贝一个带有设备UUID的新对象
     */
    fun copyWithUuid(originDeviceBean: DeviceBean, uuid: String?): DeviceBean {
        return copyDeviceBean(originDeviceBean).apply {
            // A null or empty uuid keeps whatever uuid the copy already carries.
            if (!TextUtils.isEmpty(uuid)) {
                this.uuid = uuid
            }
        }
    }

    /**
     * 拷贝一个带有设备mac的新对象
     */
    fun copyWithMac(originDeviceBean: DeviceBean, mac: String?): DeviceBean {
        return copyDeviceBean(originDeviceBean).apply {
            if (!TextUtils.isEmpty(mac)) {
                // Colons are stripped, so AA:BB:CC:DD becomes AABBCCDD, and a null or empty mac
                // keeps the copied value.
                this.mac = mac?.replace(":", "")
            }
        }
    }
}
