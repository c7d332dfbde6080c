package com.calverex.smart.device.list.data

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/** The device core proxy of the device-list config; null when the service or its config is absent. */
internal fun createProxy(): IDeviceCoreProxy? =
    serviceOf(AbsDeviceListService::class)?.deviceListConfig?.deviceCoreProxy
