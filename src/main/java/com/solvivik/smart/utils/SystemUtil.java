/*
 * Collects device, OS and app facts and small helpers, all as static methods that work on the
 * Context or Activity passed in. Each push-support check calls a vendor SDK and turns a missing
 * SDK class into a logged false. The manufacturer checks compare Build.MANUFACTURER instead. File
 * helpers copy listed files into a log folder on a worker thread and report the result on the main
 * thread. Asset helpers copy an asset tree into a directory without overwriting files that already
 * exist.
 */
package com.solvivik.smart.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.solvivik.smart.base.BaseCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.android.agoo.huawei.HuaWeiRegister;

public class SystemUtil {

    /**
     * Used twice: isHarmonyOs compares its lowercase form (Locale.ROOT) with the reported brand,
     * and getSystemName returns it as the system name.
     */
    public final static String HARMONY_NAME = "Harmony";

    /**
     * 判断是否支持Vivo PUSH
     */
    public static boolean isVivoPushSupported(Context context) {
        // If the vendor SDK is not on the runtime classpath, the first call into it throws
        // NoClassDefFoundError. Catching that error lets builds or devices without the SDK fall
        // through to false instead of crashing.
        try {
            //检查当前cpu和ROM版本是否支持vivopush
            boolean support = PushClient.getInstance(context).isSupport();
            LgUtil.logInfo("isSupportVivoPush ---> " + support);
            return support;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        LgUtil.logInfo("isSupportVivoPush ---> false");
        return false;
    }

    /**
     * 判断是否支持oppo推送
     */
    public static boolean isOppoPushSupported(Context context) {
        try {
            //检查当前cpu和ROM版本是否支持
            boolean support_push = HeytapPushManager.isSupportPush(context);
            LgUtil.logInfo("isSupportOppoPush ---> " + support_push);
            return support_push;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        LgUtil.logInfo("isSupportOppoPush ---> false");
        return false;
    }

    /**
     * 判断是否支持华为推送
     */
    public static boolean isHuaweiPushSupported(Context context) {
        // Same pattern as the checks above: an absent SDK class is caught, and the method logs and
        // returns false.
        try {
            //检查当前cpu和ROM版本是否支持
            boolean support_push = HuaWeiRegister.checkDevice(context);
            LgUtil.logInfo("isSupportHuaweiPush ---> " + support_push);
            return support_push;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        LgUtil.logInfo("isSupportHuaweiPush ---> false");
        return false;
    }

    /**
     * 判断是否支持小米推送
     */
    public static boolean isXiaomiPushSupported(Context context) {
        try {
            // Probing the class by name before MiPushClient is touched turns a missing SDK into a
            // ClassNotFoundException, which the catch below turns into false.
            Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
            boolean support_push = MiPushClient.shouldUseMIUIPush(context);
            LgUtil.logInfo("isSupportXiaoMiPush ---> " + support_push);
            return support_push;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        LgUtil.logInfo("isSupportXiaoMiPush ---> false");
        return false;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取app版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        // Returned unchanged when the package lookup fails, so callers always get a number.
        int versionCode = 1;
        try {
            // Looks up the app's own package. Flags 0 request only the basic fields, which include
            // the version code and name.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取app版本名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取系统名字
     */
    public static String getSystemName() {
        String systemName;
        // A device where isHarmonyOs is true yields "Harmony". Every other device yields
        // "Android", including one where the reflective lookup fails.
        if (isHarmonyOs()) {
            systemName = HARMONY_NAME;
        } else {
            systemName = "Android";
        }
        return systemName;
    }

    /**
     * 当前设备是否运行鸿蒙操作系统
     */
    public static boolean isHarmonyOs() {
        try {
            // The class is looked up by reflection because it exists only on some system images. A
            // missing class or method, or a failed invoke, lands in the catch and yields false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            System.out.println("classLoader: " + classLoader);
            // The class counts only when its loader has no parent, so a same-named class loaded
            // through a loader that has a parent is rejected. getOsBrand is static, so the
            // receiver passed to invoke is ignored, and the result must equal "harmony" exactly.
            if (classLoader != null && classLoader.getParent() == null) {
                return HARMONY_NAME.toLowerCase(Locale.ROOT).equals(getOsBrand.invoke(buildExClass));
            } else {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
    }


    /**
     * 是否是华为机
     */
    public static boolean isHuawei() {
        // A null or empty manufacturer gives false. Otherwise the value is lowercased with the
        // default locale and must match exactly, so "HUAWEI" matches but "HUAWEI-X" does not.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logInfo("manufacturer ---> initView: " + manufacturer);
            return "huawei".equals(manufacturer);
        }
        return false;
    }

    /**
     * 是否是oppo机
     */
    public static boolean isOppo() {
        // Same exact lowercase match as isHuawei, against a different fixed name.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logInfo("manufacturer ---> initView: " + manufacturer);
            return "oppo".equals(manufacturer);
        }
        return false;
    }

    /**
     * 是否是Vivo机
     */
    public static boolean isVivo() {
        // Same exact lowercase match as isHuawei, against a different fixed name.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logInfo("manufacturer ---> initView: " + manufacturer);
            return "vivo".equals(manufacturer);
        }
        return false;
    }

    /**
     * 是否是小米机
     */
    public static boolean isXiaomi() {
        // Same exact lowercase match as isHuawei, against a different fixed name.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logInfo("manufacturer ---> initView: " + manufacturer);
            return "xiaomi".equals(manufacturer);
        }
        return false;
    }

    /**
     * 是否横屏，context为空时按横屏处理
     */

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }
        // Only ORIENTATION_LANDSCAPE counts, so portrait, square and undefined orientations all
        // return false.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LgUtil.logInfo("TAG ---> landscape");
            return true;
        } else {
            LgUtil.logInfo("TAG ---> portrait");
            return false;
        }
    }

    /**
     * 判断是否是电话号码
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits with a leading 1. "13800000000" matches, while "1380000000"
        // (10 digits) and "+8613800000000" do not.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 复制文件到Log文件夹
     */
    public static void copyFilesToLog(Context context, List<String> paths, BaseCallBack<String> baseCallBack) {
        // Each successful copy appends its absolute path plus a newline. The builder serves both
        // as the duplicate-name index checked below and as the callback payload.
        StringBuilder stringBuilder = new StringBuilder();
        new Thread(() -> {
            // The destination is a fixed shared-storage folder, created if absent. All work runs
            // on a new thread so file I/O stays off the caller's thread.
            File dir = new File("/storage/emulated/0/Download/log");
            if (!dir.exists()) dir.mkdirs();
            boolean result = true;

            for (String path : paths) {
                File file = new File(path);
                // A file is skipped and counted as a failure when it is missing or when a file of
                // the same name has already been copied into the log folder.
                if (file.exists() && (TextUtils.isEmpty(file.getName()) || !("\n" + stringBuilder).contains("\n" + new File(dir, file.getName()).getAbsolutePath() + "\n"))) {
                    File copyFile = new File(dir, file.getName());
                    // copyFile replaces any file left in the folder by an earlier run, because the
                    // duplicate check only covers names copied during this call.
                    if (copyFile(file.getAbsolutePath(), copyFile.getAbsolutePath())) {
                        stringBuilder.append(copyFile.getAbsolutePath()).append("\n");
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }

            boolean finalResult = result;
            // The callback runs on the main thread through a Handler on the main Looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success is reported whenever at least one file was copied, with the
                // newline-separated path list. Failure is reported only when nothing was copied,
                // and an empty paths list reports success with "". Example: existing "a/x.log" and
                // "b/x.log" give one copy and one skipped duplicate, so result is false but
                // onSuccess still receives one path.
                if (finalResult) {
                    baseCallBack.onSuccess(stringBuilder.toString());
                } else {
                    if (stringBuilder.length() > 0) {
                        baseCallBack.onSuccess(stringBuilder.toString());
                    } else {
                        baseCallBack.onFailure("复制失败");
                    }
                }
            });
        }).start();
    }

    /**
     * 文件单个拷贝方法
     */
    public static boolean copyFile(String sourceFilePath, String destinationFilePath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File sourceFile = new File(sourceFilePath);
            File destinationFile = new File(destinationFilePath);

            // Parent folders are created first. If they still cannot be created, opening the
            // output stream throws an IOException and the method returns false.
            File destinationDirectory = destinationFile.getParentFile();
            if (destinationDirectory != null && !destinationDirectory.exists()) {
                destinationDirectory.mkdirs();
            }

            inputStream = new FileInputStream(sourceFile);
            // FileOutputStream truncates an existing destination, so the copy replaces it. A
            // missing source throws FileNotFoundException, which is an IOException, so the result
            // is false.
            outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 at end of stream, and only bytesRead bytes of each chunk are
            // written. A 10000-byte file goes out as 8192 bytes and then 1808.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 是否处于分屏模式
     */
    @TargetApi(24)
    public static boolean isInMultiWindow(Activity activity) {
        if (activity.isInMultiWindowMode()) {
            return true;
        }
        return false;
    }

    /**
     * 复制assets 文件夹下面的文件及其文件夹，目标路径下已存在的同名文件不会被覆盖，使用此函数可以完成文件的初始化操作
     *
     * @param assetDir assets文件中的文件夹或文件
     * @param dir      想要复制到的文件夹路径
     */
    public static void copyAssetsToDir(Context context, String assetDir, String dir) {
        String[] files;
        try {
            // AssetManager.list returns the children of an asset folder and an empty array for a
            // plain file, which is how folders are told apart from files here.
            files = context.getAssets().list(assetDir);
            if (files.length > 0) {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                for (String fileName : files) {
                    // At the root (empty assetDir) the child name is used alone, so the asset path
                    // gets no leading separator. For example, "cfg" with child "a.json" recurses
                    // on "cfg/a.json" into dir + "/a.json".
                    if (!assetDir.equals("")) {
                        copyAssetsToDir(context, assetDir + File.separator + fileName, dir + File.separator + fileName);
                    } else {
                        copyAssetsToDir(context, fileName, dir + File.separator + fileName);
                    }
                }
            } else {
                File outFile = new File(dir);
                if (!outFile.exists()) {
                    InputStream is = context.getAssets().open(assetDir);
                    FileOutputStream fos = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                }
            }
        } catch (Exception e) {
            // Errors are only printed and callers get no signal. Each recursive call has its own
            // try, so one failing entry does not stop its siblings.
            e.printStackTrace();
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Activity activity, String value) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据
        ClipData clip = ClipData.newPlainText(null, value);

        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
    }


    /**
     * 将Assets文件夹下面的文件拷贝到app目录下面
     *
     * @param folderPath 拷贝assets文件夹下面的文件夹和文件到app
     */
    public static void copyAssetsToFilesDir(Context context, String folderPath) {
        // The target is the app's private files dir plus folderPath, which mirrors the asset
        // folder's layout. The copy runs on a new thread, so the method returns before it finishes
        // and gives no completion signal.
        String outDir = context.getFilesDir().getAbsolutePath() + File.separator + folderPath;
        new Thread(() -> copyAssetsToDir(context, folderPath, outDir)).start();
    }

    /**
     * 判断是否安装了微信客户端
     */
    public static boolean isWeChatInstalled(Context context) {
        // Scans every installed package for an exact package-name match. A null list gives false.
        List<PackageInfo> packageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否安装了支付宝客户端
     */
    public static boolean isAlipayInstalled(Context context) {
        // Instead of checking a package name, this asks whether any activity can handle a VIEW
        // intent for this URI scheme. A null component means no handler.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    /**
     * 读取asset里面的文本
     */
    public static String readAssetText(Context context, String fileName) {
        String content = "";
        try {
            // Lines are appended without separators, so "a\nb" comes back as "ab". Any exception
            // leaves content as "", the same result as an empty file.
            StringBuilder result = new StringBuilder();
            InputStream istr = context.getAssets().open(fileName);
            BufferedReader bis = new BufferedReader(new InputStreamReader(istr, "utf-8"));
            while (bis.ready()) {
                String line = bis.readLine();
                if (line != null) {
                    result.append(line);
                }
            }
            bis.close();
            istr.close();
            content = result.toString();
        } catch (Exception e) {
        }
        return content;
    }
}
