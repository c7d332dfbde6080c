// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): minor data cached by type and key
package com.calverex.smart.device.list.api.data.minor;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public interface IMinorDataCacheManager {
    <T> T getDataById(Class<T> clazz, String key);

    void updateMinorData(Class<?> clazz, IHomeUIItem data, Object payload);
}
