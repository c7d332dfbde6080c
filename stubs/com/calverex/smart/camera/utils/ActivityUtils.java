// Stand-in for the smart-home cloud SDK (com.calverex): camera pages currently open
package com.calverex.smart.camera.utils;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityUtils {
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();
    private static boolean inDoorbellActivity;

    public static void attachActivity(Activity activity) {
        activities.add(activity);
    }

    public static void detachActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the camera pages that are open. */
    public static void finishCamera() {
        for (Activity activity : activities) activity.finish();
        activities.clear();
    }

    /** The camera page opened last and still open, or null. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether a camera page is open. */
    public static boolean isAttachActivity() {
        return !activities.isEmpty();
    }

    private static String inScreenCameraDeviceId;

    /** The device whose screen-camera preview is open, or null. */
    public static void setInScreenCameraDeviceId(String devId) {
        inScreenCameraDeviceId = devId;
    }

    public static String getInScreenCameraDeviceId() {
        return inScreenCameraDeviceId;
    }

    public static void setInDoorbellActivity(boolean value) {
        inDoorbellActivity = value;
    }

    public static boolean isInDoorbellActivity() {
        return inDoorbellActivity;
    }

    private static String currentDoorbellMessageId;

    public static void setCurrentDoorbellMessageId(String messageId) {
        currentDoorbellMessageId = messageId;
    }

    public static String getCurrentDoorbellMessageId() {
        return currentDoorbellMessageId;
    }
}
