/*
 * Maps a DeviceBean onto the device-list property getter, turning bean fields into a card's id,
 * name, icon, online state, room, sort order, hint and BLE status. The tag argument is only logged
 * or passed along. It never changes a result. isOnline depends on isLocalDevice: a direct-connect
 * flag in the bean's meta map decides whether the local or the cloud online flag is reported. The
 * room is looked up through the inherited config's device core proxy, keyed by devId.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.MatterHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceProperties:BasePropertyGetter<DeviceBean>() {
    override fun getId(data: DeviceBean, tag: Long): String {
        // The id is the devId with a dev- prefix, e.g. devId abc gives dev-abc.
        return "dev-${data.devId}"
    }

    override fun getName(data: DeviceBean, tag: Long): String? {
        return data.name
    }

    override fun getIcon(data: DeviceBean, tag: Long): String? {
        return data.iconUrl
    }

    override fun isOnline(data: DeviceBean, tag: Long): Boolean {
        return if (isLocalDevice(data, tag)) {
            data.isLocalOnline
        } else {
            data.isOnline
        }
    }

    override fun getRoom(data: DeviceBean, tag: Long): RoomUIBean? {
        return config.deviceCoreProxy.getDeviceRoomBean(data.devId)
    }

    override fun isUpgrading(data: DeviceBean, tag: Long): Boolean {
        // When deviceBizPropBean is null, null is compared with the UPDATING type, so the result
        // is false.
        return  data.deviceBizPropBean?.otaUpgradeStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.type
    }

    override fun getBleXDeviceStatus(data: DeviceBean, tag: Long): Int? {
        // as? gives null when ext_module_in is missing or is not an Int, e.g. a Long stored there
        // also gives null.
        return try {
            (data.meta?.get("ext_module_in") as? Int)
        } catch (e: Exception) {
            null
        }
    }

    override fun getAllSortId(data: DeviceBean, tag: Long): Int {
        logDevList("getAllSortId，${data.name}， ${data.devId}：tag:$tag,homeDisplayOrder:${data.homeDisplayOrder}")
        return data.homeDisplayOrder
    }

    override fun getRoomSortId(data: DeviceBean, tag: Long): Int {
        logDevList("getRoomSortId ${data.name}， ${data.devId}：tag:$tag,displayOrder:${data.displayOrder}")
        return data.displayOrder
    }

    //直连
    override fun isLocalDevice(data: DeviceBean, tag: Long): Boolean {
        return try {
            // If meta is null or the key is missing, casting null to Boolean throws and the catch
            // returns false. Only a stored true gives true.
            data.meta?.get("isSupportDirectlyDevice") as Boolean
        } catch (_: Exception) {
            false
        }
    }

    override fun getHint(data: DeviceBean, tag: Long): DeviceCardHint? {
        // The Matter check runs first, so a third-party Matter device gets MatterHint even when
        // wifiEnableState is 1.
        if (data.isTripartiteMatter()) return MatterHint()
        return if (data.wifiEnableState == 1) {
            ActivationHint(data.getCommunicationOnline(CommunicationEnum.BLE))
        } else null
    }

    override fun needQueryDpStatus(data: DeviceBean, tag: Long): Boolean {
        // True only for SIG mesh devices that lack the SIG mesh Wi-Fi flag.
        return data.isSigMesh && !data.isSigMeshWifi
    }

    override fun getNode(data: DeviceBean, tag: Long): String? {
        return data.nodeId
    }

    override fun getDpName(data: DeviceBean, tag: Long): Map<String, String>? {
        return data.dpName
    }

    override fun getBleOnlineStatus(
        data: DeviceBean,
        tag: Long
    ): BleOnlineStatus {
        if (!data.isBluetooth && !data.isBlueMesh && !data.isSigMesh && !data.isBeacon) { // 不是低功耗
            return BleOnlineStatus.INVISIBLE
        }

        if (data.productBean?.hasWifi() == true && data.wifiEnableState != 1) { //双模设备在未激活前，发现设备，不显示 在线状态
            return BleOnlineStatus.INVISIBLE
        }
        // Unlike isOnline, this reads the cloud isOnline flag even for direct-connect devices.
        return if (data.isOnline) {
            BleOnlineStatus.BLE_ONLINE
        } else {
            BleOnlineStatus.BLE_OFFLINE
        }
    }

    override fun isShareDevice(data: DeviceBean, tag: Long): Boolean {
        return data.isShare
    }

}
