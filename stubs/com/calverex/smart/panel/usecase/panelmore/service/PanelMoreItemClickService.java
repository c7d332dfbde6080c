// Stand-in for the smart-home cloud SDK (com.calverex): clicks on custom items of the panel "more" page
package com.calverex.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public abstract class PanelMoreItemClickService extends MicroService {
    public abstract void devClickItem(Context context, int pos, TextBean textBean, DeviceBean deviceBean, boolean isDrawerItem);

    public abstract void groupClickItem(Context context, int pos, TextBean textBean, GroupBean groupBean, boolean isDrawerItem);
}
