package com.raltedor.utils.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.PrintWriter;

/**
 * A wrapper for static methods that install, uninstall and start apps,
 * silently through a root shell where possible.
 */
public class ApkController {

    /**
     * Silently install the package 'pkg'.
     *
     * @param pkg fully qualified path to an apk or zip
     * @return true/false depending on success
     */
    public static boolean installSilently(String pkg) {
        boolean success = false;
        Process process = null;
        try {
            // Later commands are written to this root shell's stdin, not passed to exec, so chmod,
            // export and pm all run in the same su session.
            process = Runtime.getRuntime().exec("su");
            PrintWriter os = new PrintWriter(process.getOutputStream());
            // The path is quoted so that spaces or quotes in it stay inside one shell word.
            os.println("chmod 777 " + shellQuote(pkg));
            os.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
            os.println("pm install -r " + shellQuote(pkg));
            os.flush();
            // Closing stdin gives the shell end of input, so it exits after pm; without this
            // waitFor would block.
            os.close();

            // A shell exits with the status of its last command, so this is pm install's result.
            success = isSuccessExitCode(process.waitFor());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so the su process is never left behind.
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }

    /**
     * Silent uninstall a package.
     */
    public static boolean uninstallSilently(String packageName) {
        boolean success = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            PrintWriter os = new PrintWriter(process.getOutputStream());
            os.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
            os.println("pm uninstall " + shellQuote(packageName));
            os.flush();
            os.close();
            success = isSuccessExitCode(process.waitFor());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }

    /**
     * Wraps an argument in single quotes so the root shell treats it as one literal word.
     */
    private static String shellQuote(String arg) {
        // A null argument becomes 'null'. Example: a'b becomes 'a'\''b', which the shell reads as
        // the single word a'b.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Checks if the shell has root access or not
     *
     * @return true if root, false if not
     */
    public static boolean hasRootAccess() {
        Process process = null;
        boolean success = false;
        try {
            // No commands are sent. Exit status 0 only means su started and ended a shell.
            process = Runtime.getRuntime().exec("su");
            PrintWriter os = new PrintWriter(process.getOutputStream());
            os.flush();
            os.close();
            success = ApkController.isSuccessExitCode(process.waitFor());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }


    /**
     * 安装app
     */
    public static boolean installApk(String filePathName,Context mContext){
        // This starts one su process for the check and, when root is granted, another for the
        // install.
        if(ApkController.hasRootAccess()){
            return ApkController.installSilently(filePathName);
        }else{
            File apkfile = new File(filePathName);
            if (!apkfile.exists()) {
                return false;
            }
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            i.addCategory("android.intent.category.DEFAULT");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive");
            mContext.startActivity(i);
            // true only means the installer screen was started, not that the package was
            // installed.
            return true;
        }
    }

    /**
     * 通过am命令启动应用组件
     */
    public static boolean startComponent(String Package,String cls){
        // exec splits on whitespace without a shell, so the trailing newline is dropped. Example:
        // ("com.a", "com.a.Main") runs am with start, -n, com.a/com.a.Main as the app user.
        StringBuilder builder = new StringBuilder("am start -n ");
        builder.append(Package);
        builder.append("/").append(cls).append(" \n");
        Process process = null;
        boolean success = false;
        try {
            process = Runtime.getRuntime().exec(builder.toString());
            success = isSuccessExitCode(process.waitFor());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }

    /**
     * Looks at a return code from the runtime to determine if it was a success
     *
     * @param exitCode The exit code from the process, 0 = success
     * @return True on success, false otherwise
     */
    public static boolean isSuccessExitCode(int exitCode) {
        return (exitCode == 0 ? true : false);
    }

    /**
     * 卸载App
     */
    public static boolean uninstallApp(String packageName, Context mContext) {
        boolean success = false;
        if (hasRootAccess()) {
            success = uninstallSilently(packageName);
        }
        else {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            // As in installApk, true only means the delete screen was started.
            success = true;
        }
        return success;
    }

}
