// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): device facts the list asks the host for
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sdk.bean.ProductBean;

public interface IDeviceCoreProxy {
    ProductBean getProductBean(String productId);

    RoomUIBean getDeviceRoomBean(String devId);
}
