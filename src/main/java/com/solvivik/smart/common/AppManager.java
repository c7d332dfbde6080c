package com.solvivik.smart.common;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in the order they were registered.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<AppCompatActivity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(AppCompatActivity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** Unregisters the activity and finishes it if it is still running. */
    public void finishActivity(AppCompatActivity activity) {
        if (activity == null) return;
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public void finishActivitiesOfClass(Class<?> cls) {
        for (AppCompatActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finishActivity(activity);
        }
    }

    public void finishAllActivities() {
        for (AppCompatActivity activity : new ArrayList<>(activities)) finishActivity(activity);
    }

    /** The open activity of the class, or null. */
    public AppCompatActivity getActivity(Class<?> cls) {
        for (AppCompatActivity activity : activities) {
            if (activity.getClass() == cls) return activity;
        }
        return null;
    }

    public void exitApp() {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
