/*
 * Supplies one extra entry for a device or group panel's "more" menu and handles taps on group
 * items. Only the id "c_insert_telecom" produces an entry, and any other id gets null. The entry's
 * title comes from a string resource looked up by name at runtime. A group tap at position 1 opens
 * the add-feedback route.
 */
package com.solvivik.smart.tuya.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

public class CustomPanelMoreExpandService{

    public IMenuBean insertDevMenuItem(Context context, String devId, boolean isShare, DeviceBean deviceBean, float v) {
        // Resolved by name at runtime, so id is 0 when the app package has no string called
        // "user_frag_iconfeedback_str".
        int id = context.getResources()
                .getIdentifier("user_frag_iconfeedback_str", "string", context.getPackageName());
        if (devId.equals("c_insert_telecom")) {

            return new IMenuBean(context.getString(id), "", "1", String.valueOf(R.string.feedback), v, "c_insert_telecom");
        }
        return null;
    }

    public void groupClickItem(Context context, int pos, GroupBean groupBean, boolean isDrawerItem) {
        // Only position 1 navigates, and every other position does nothing.
        if (pos == 1) {

            ARouter.getInstance().build("/feedback/AddFeedBack").navigation();
        }
    }

    public IMenuBean insertGroupMenuItem(Context context, String devId, boolean isShare, GroupBean groupBean, float v) {
        LgUtil.logDebug("insertGroupMenuItem>>" + devId);
        // Same by-name lookup and id check as the device variant, so groups and devices get
        // identical entries.
        int id = context.getResources()
                .getIdentifier("user_frag_iconfeedback_str", "string", context.getPackageName());
        if (devId.equals("c_insert_telecom")) {

            return new IMenuBean(context.getString(id), "", "1", String.valueOf(R.string.feedback), v, "c_insert_telecom");
        }
        return null;
    }
}
