/*
 * Holds a reminder's app and package name, its deep link, its delay before the next showing, and
 * how many showings are left. ReminderScheduler reads and updates these fields as the task moves
 * through its queue.
 */
package com.norvabex.sspsdk.install;

/**
 * Base class of the app install reminder tasks
 */
abstract class ReminderTask {
    public String deeplink;
    /**
     * Replaced by ReminderScheduler: 20 s or 60 s when the task is added, and 60 s when it is
     * re-queued.
     */
    public int delayMillis = 60 * 1000;
    /**
     * The number of times the task has been shown. Remaining showings are totalCount minus index,
     * so count 2 after one showing leaves 1.
     */
    public int index = 0;
    public final String appName;
    public final String packageName;
    public final int totalCount;

    public ReminderTask(String name, String pkgName, int count) {
        appName = name;
        packageName = pkgName;
        totalCount = count;
    }

    /**
     * Called by the scheduler on its handler thread. true counts as one showing, while false drops
     * the task from the queue.
     */
    public abstract boolean shouldShow();

    public void incrementIndex() {
        index += 1;
    }

    public String getAppName() {
        return appName;
    }

    public void setDelay(int delay) {
        delayMillis = delay;
    }

    public void setDeeplink(String deeplinkVar) {
        this.deeplink = deeplinkVar;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDelay() {
        return delayMillis;
    }

    public int getRemaining() {
        return totalCount - index;
    }

    @Override
    public String toString() {
        return "ReminderTask{" +
                "mIndex=" + index +
                ", mAppName='" + appName + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
}
