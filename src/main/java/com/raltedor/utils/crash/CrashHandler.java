/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes a
 * log file under Cons.CRASH_LOG_PATH holding a timestamp, app and device details and the stack
 * trace, then uploads that file when a server URL was given. init must run first: it stores the
 * application context used for package info and the URL, and keeps the previous handler. The file
 * field carries the log path from the dump step to the upload step, so the dump must come first.
 * Control then passes to the previous handler, or the process is killed if there was none.
 */
package com.raltedor.utils.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.raltedor.utils.Cons;
import com.raltedor.utils.date.DateUtils;
import com.raltedor.utils.http.UpDownFileUtils;
import com.raltedor.utils.show.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Description:
 * //单例设计模式
 * //获取系统默认的UncaughtException处理器
 * //设置该CrashHandler为程序的默认处理器
 * //当UncaughtException发生时会转入uncaughtException 方法
 * //导出异常信息到SD卡
 * //保存日志文件
 * //上传日志文件到服务器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final boolean DEBUG = true;

    private static final String FILE_NAME_SUFFIX = ".log";
    
    private static final String PATH = Cons.CRASH_LOG_PATH;

    /**
     * Set by each dump to the newly created log file. It stays null if the dump returns before
     * creating a file, and then the upload does nothing.
     */
    private File file;
    private String serverCrashUrl;

    private static CrashHandler INSTANCE;

    private Context mContext;

    /**
     * The handler installed before init replaced it. Crashes are forwarded to it so the platform's
     * normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private CrashHandler() {}

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }
    
    /**
     * 上传异常文件到服务
     */
    private void uploadExceptionToServer() {
    	if (!TextUtils.isEmpty(serverCrashUrl)) {
    		if(file!=null) {
    			UpDownFileUtils.upload(file, serverCrashUrl);
    		}
        }
    }
    
    public void init(Context context, String serverCrashUrl) {
        this.serverCrashUrl = serverCrashUrl;

        // Captured before this handler becomes the default, otherwise the getter would return this
        // handler and forwarding would call itself.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context rather than the passed one, because this handler lives as
        // long as the process.
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 导出异常信息到SD卡中
        try {
            dumpExceptionToSDCard(e);
            
            uploadExceptionToServer();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        e.printStackTrace();

        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 导出异常信息到SD卡
     */
    private void dumpExceptionToSDCard(Throwable e) throws IOException {
        // When storage is not mounted and DEBUG is true, it logs and returns without creating a
        // file, so file keeps its earlier value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (DEBUG) {
                LogUtils.logErrorTagged(TAG, "sdcard unmounted,skip dump exception");
                return;
            }
        }

        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 以当前时间创建log文件
        String timestamp = DateUtils.formatFileTimestamp(System.currentTimeMillis());
        // PATH is joined directly to the dashed timestamp and ".log", so PATH has to end with a
        // separator to put the file inside the directory.
        file = new File(PATH + timestamp + FILE_NAME_SUFFIX);

        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(timestamp);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception e2) {
            LogUtils.logErrorTagged(TAG, "dump crash info failed");
        }
    }

    /**
     * Reads package info through mContext, which is set by init, and writes the app version name
     * and code, Android release and SDK level, manufacturer, model and CPU ABI.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        pw.print("App Version: ");
        pw.print("VersionName: " + pi.versionName);
        pw.print("_VersionCode: ");
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print("RELEASE："+Build.VERSION.RELEASE);
        pw.print("_SDK_INT：");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }
}
