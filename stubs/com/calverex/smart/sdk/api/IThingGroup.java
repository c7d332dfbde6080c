// Stand-in for the smart-home cloud SDK (com.calverex): group handle
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.util.List;

public interface IThingGroup {
    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void renameGroup(String name, IResultCallback callback);

    void updateDeviceList(List<String> devIds, IResultCallback callback);

    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void onDestroy();
}
