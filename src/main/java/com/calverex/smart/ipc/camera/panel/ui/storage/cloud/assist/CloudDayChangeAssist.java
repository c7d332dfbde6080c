/*
 * Cloud version of the day switcher, built on DayChangeAssistBase with the "[CLOUD]" tag. It adds
 * a lookup of a day in a CloudDayBean list by upload-day string. It also selects a bean's upload
 * day through the base class's setSelectDay.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;

import java.util.List;

public class CloudDayChangeAssist extends DayChangeAssistBase {

    private static final String TAG = "[CLOUD]CloudDayChangeAssist";

    public CloudDayChangeAssist(Activity activity, View root, String timeZoneId) {
        super(activity, root, timeZoneId, "[CLOUD]");
    }

    /**
     * Matches the upload-day string ignoring case and returns the first matching index. It returns
     * -1 for a null list or when nothing matches.
     */
    public int getChoosePosition(List<CloudDayBean> cloudDayBeanList, String dateString) {
        if (cloudDayBeanList != null) {
            for (int i = 0; i < cloudDayBeanList.size(); i++) {
                String uploadDay = cloudDayBeanList.get(i).getUploadDay();
                if (uploadDay.equalsIgnoreCase(dateString)) {
                    //find the choose day's position in the list
                    return i;
                }

            }
        }

        return -1;
    }

    public void setCurrentCloudBean(CloudDayBean date) {
        // A null bean leaves the current selection unchanged.
        if (date != null) {
            super.setSelectDay(date.getUploadDay());
        }
    }

}
