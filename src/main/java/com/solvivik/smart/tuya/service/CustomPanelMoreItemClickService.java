/*
 * Handles taps on the panel's "more" menu for devices and groups. An item tagged
 * "c_insert_telecom" opens the help-center route, and any other tag is ignored. The device route
 * also passes the device id under "device_id", while the group route passes no extras.
 */
package com.solvivik.smart.tuya.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.solvivik.smart.utils.LgUtil;

public class CustomPanelMoreItemClickService extends PanelMoreItemClickService {
    @Override
    public void devClickItem(Context context, int pos, TextBean textBean, DeviceBean deviceBean, boolean isDrawerItem) {
        LgUtil.logDebug("devClickItem" + pos);
        // Matches on the item's tag rather than pos, so the item works wherever the menu places
        // it.
        if (textBean.getTag().equals("c_insert_telecom")) {

            ARouter.getInstance().build("/feedback/HelpCenter").withString("device_id", deviceBean.getDevId()).navigation();
        }
    }

    @Override
    public void groupClickItem(Context context, int pos, TextBean textBean, GroupBean groupBean, boolean isDrawerItem) {
        LgUtil.logDebug("c_insert_telecom" + pos);
        if (textBean.getTag().equals("c_insert_telecom")) {

            ARouter.getInstance().build("/feedback/HelpCenter").navigation();
        }
    }
}
