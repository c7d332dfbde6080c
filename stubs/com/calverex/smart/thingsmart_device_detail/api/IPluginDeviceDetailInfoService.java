// Stand-in for the smart-home cloud SDK (com.calverex): service of the device-detail page, registered by that page, naming the device it shows
package com.calverex.smart.thingsmart_device_detail.api;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginDeviceDetailInfoService extends MicroService {
    public abstract String getCurrentDevId();
}
