/*
 * Records crashes of SDK processes in a private shared-preferences file and passes them on to
 * registered CrashListener objects. dispatchProcessCrash saves the crash on the MspExecutor pool
 * and calls onCrashInfo on that process's listeners. Each addProcessCrashListener call schedules
 * checkLastCrash. That check compares the saved version code with MspEnvironment's current one;
 * when the current one is higher, it clears the record and calls onProcessCrashed on every
 * listener. Listeners live in the static sListeners map, and the add, dispatch and notify methods
 * are synchronized on the singleton.
 */
package com.heytap.mspsdk.core.crash;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.heytap.mspsdk.core.MspEnvironment;
import com.heytap.mspsdk.executor.MspExecutor;
import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.util.SharedPrefsHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * app crash manager
 *
 */
public class AppCrashManager {
    private static final String TAG = "AppCrashManager";

    /**
     * One receiver object shared by the class; registerCrashReceiver registers this same instance
     * with the application context.
     */
    public static CrashReceiver sCrashReceiver = new CrashReceiver();

    /**
     * Maps a process name to its listeners and stays null until setListeners or the first
     * addProcessCrashListener creates it. setListeners swaps the whole map, dropping listeners
     * already added.
     */
    public static Map<String, List<CrashListener>> sListeners;

    /**
     * Holder idiom: the JVM builds INSTANCE once, thread-safely, when this class is first
     * initialized by getInstance.
     */
    public static class SingletonHolder {
        public static final AppCrashManager INSTANCE = new AppCrashManager();

        public static AppCrashManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取Manager
     *
     * @return Manager
     */
    public static AppCrashManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 替换掉处理crash逻辑里写死的 htms 包名为真实宿主的包名
     *
     * @param context        context
     * @param originalString originalString
     * @return 替换后的string
     */
    public static String replaceHtmsPackageName(Context context, String originalString) {
        // Replaces every occurrence of the fixed package text. For example, with host package
        // com.example.host, com.heytap.htms.sub_process_crash becomes
        // com.example.host.sub_process_crash; strings without it return unchanged.
        String htmsPackageName = MspEnvironment.getInstance(context).getHtmsPackageName();
        if (originalString.contains("com.heytap.htms")) {
            return originalString.replace("com.heytap.htms", htmsPackageName);
        }
        return originalString;
    }

    /**
     * 设置sListeners
     *
     * @param listeners listener
     */
    public static void setListeners(Map<String, List<CrashListener>> listeners) {
        sListeners = listeners;
    }

    /**
     * Overwrites the single record in sp_common_file: the msp version code goes under
     * key_launch_count, and the htms code goes under key_version_code, which checkLastCrash reads
     * back. Failures are only logged.
     */
    public static void saveCrashInfo(Context context, String processName, int crashCount, int mspVersionCode, int htmsVersionCode, String htmsVersionName) {
        try {
            SharedPrefsHelper editor = new SharedPrefsHelper(context, "sp_common_file", Context.MODE_PRIVATE);
            editor.put("key_process_name", processName);
            editor.put("key_crash_count", crashCount);
            editor.put("key_launch_count", mspVersionCode);
            editor.put("key_version_code", htmsVersionCode);
            editor.put("key_version_name", htmsVersionName);
            editor.apply();
        } catch (Exception e) {
            MspLog.e(TAG, e);
        }
    }

    /**
     * Removes the five keys saveCrashInfo writes, so checkLastCrash then reads version code 0 and
     * does nothing.
     */
    public static void clearCrashInfo(Context context) {
        try {
            new SharedPrefsHelper(context, "sp_common_file", Context.MODE_PRIVATE).remove("key_version_code").remove("key_version_name").remove("key_crash_count").remove("key_launch_count").remove("key_process_name").apply();
        } catch (Exception e) {
            MspLog.e(TAG, e);
        }
    }

    /**
     * addMspProcessCrashListener
     *
     * @param processName      单进程key
     * @param crashCallbackImp 回调
     */
    public synchronized void addProcessCrashListener(Context context, String processName, CrashListener crashCallbackImp) {
        MspLog.d(TAG, "addMspProcessCrashListener:" + processName);
        if (sListeners == null) {
            setListeners(new ConcurrentHashMap<String, List<CrashListener>>());
        }
        List<CrashListener> sListener = null;
        if (sListeners.containsKey(processName)) {
            sListener = sListeners.get(processName);
        }
        if (sListener == null) {
            sListener = new CopyOnWriteArrayList<>();
        }
        // The add is skipped once the list holds more than 10 listeners, so one process name
        // collects at most 11, and that path schedules no check.
        if (sListener.size() > 10) {
            return;
        }
        sListener.add(crashCallbackImp);
        sListeners.put(processName, sListener);

        //启动初始流程
        scheduleCrashCheck(context);
    }

    /**
     * 注册 crash 广播
     *
     * @param context context
     */
    public void registerCrashReceiver(Context context) {
        MspLog.d(TAG, "registerCrashReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.heytap.htms.sub_process_crash");
        int sdk = Build.VERSION.SDK_INT;
        // From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to the app's own broadcasts.
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(sCrashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(sCrashReceiver, filter);
        }
    }

    /**
     * notify all crash listeners with the current htms version
     *
     * @param htmsAppVersionCode htms app version code
     * @param htmsAppVersionName htms app version name
     */
    public synchronized void notifyCrashListeners(Context context, int htmsAppVersionCode, String htmsAppVersionName) {
        // The stored info is cleared before the loop below, so a later check does not notify
        // the listeners again.
        clearCrashInfo(context);

        // Every listener of every process name is told, not only the process that crashed.
        for (String processName : sListeners.keySet()) {
            List<CrashListener> list = sListeners.get(processName);
            if (list != null && list.size() > 0) {
                for (CrashListener crashCallbackImp : list) {
                    crashCallbackImp.onProcessCrashed(processName, htmsAppVersionCode, htmsAppVersionName);
                }
            }
        }
    }

    /**
     * mspSdkVersionCode crash count
     *
     * @param processName      单进程key
     * @param crashCount       crash联系崩溃次数
     * @param mspSdkVersionCode msp版本号
     * @param htmsAppVersionCode htms原始版本号
     * @param htmsAppVersionName htms原始版本名字
     */
    public synchronized void dispatchProcessCrash(Context context, String processName, int crashCount, int mspSdkVersionCode, int htmsAppVersionCode, String htmsAppVersionName) {
        // The record is saved before the listener check, so a crash is stored even with no
        // listener for this name; the write is not awaited.
        scheduleSaveCrashInfo(context, processName, crashCount, mspSdkVersionCode, htmsAppVersionCode, htmsAppVersionName);
        if (sListeners == null || !sListeners.containsKey(processName)) {
            return;
        }

        List<CrashListener> sListener = sListeners.get(processName);
        if (sListener != null && sListener.size() > 0) {
            for (CrashListener crashCallbackImp : sListener) {
                crashCallbackImp.onCrashInfo(mspSdkVersionCode, crashCount, processName, htmsAppVersionCode, htmsAppVersionName);
            }
        }
    }


    public final void scheduleCrashCheck(Context context) {
        // Runs the check on a pool thread, where it waits for this object's lock.
        MspExecutor.getInstance().execute(() -> checkLastCrash(context));
    }

    public final synchronized void scheduleSaveCrashInfo(Context context, String processName, int crashCount, int mspSdkVersionCode, int htmsAppVersionCode, String htmsAppVersionName) {
        MspExecutor.getInstance().execute(() -> saveCrashInfo(context, processName, crashCount, mspSdkVersionCode, htmsAppVersionCode, htmsAppVersionName));
    }

    public final synchronized void scheduleClearCrashInfo(Context context) {
        MspExecutor.getInstance().execute(() -> clearCrashInfo(context));
    }

    public final synchronized void checkLastCrash(Context context) {
        int lastVersionCode = new SharedPrefsHelper(context, "sp_common_file", Context.MODE_PRIVATE).get("key_version_code", 0);
        // A stored code above 0 marks a pending record; a missing key also reads as 0.
        if (lastVersionCode > 0) {
            MspEnvironment env = MspEnvironment.getInstance(context);
            int currVersionCode = env.getVersionCode();
            String currVersionName = env.getVersionName();
            // 是否版本号升高
            if (currVersionCode > lastVersionCode) {
                // Example: a crash saved with code 100 and MspEnvironment now reporting 101
                // notifies listeners and clears the record; at 100 or lower, the record stays
                // until a later check.
                notifyCrashListeners(context, currVersionCode, currVersionName);
            }
        }
    }
}
