package com.calverex.smart.scene.repository.api

import com.calverex.smart.sdk.bean.DeviceBean

/** The devices a home's scenes can act on. */
interface DeviceRepository {
    suspend fun getActionDevices(homeId: Long): List<DeviceBean>
}
