/*
 * Implements a press-back-twice-to-exit pattern. The first back press shows a short toast and
 * records its time, and a second press within 2000 ms ends the app. Both handlers share one static
 * timestamp, so a press handled by one counts toward the other.
 */
package com.raltedor.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

public class ExitUtils {
    /**
     * 上次按下back键的时间
     */
    private static long firstPressedTime;

    /**
     * The context must be an Activity, because the second press casts it in order to finish it.
     */
    public static void handleBackKey(Context context, int keyCode,
                                     KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) { // 非长按重复
            // 2秒内没按过back键，提示再按一次
            if (System.currentTimeMillis() > (firstPressedTime + 2000)) {
                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // The timestamp starts at 0, so the very first press always takes this branch. For
                // example, a press at 10000 ms stores 10000. A second press at 11500 is not above
                // 12000, so it exits, while one at 12500 shows the toast again.
                firstPressedTime = System.currentTimeMillis();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 2秒内连续点击两次back键退出，exit为true时调用System.exit，否则结束当前进程
     */
    public static void handleBackKeyExit(Context context, int keyCode,
                                     KeyEvent event, boolean exit){
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) { // 非长按重复
            // 2秒内没按过back键，提示再按一次
            if (System.currentTimeMillis() > (firstPressedTime + 2000)) {
                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();
            } else {
                // When exit is true the VM ends with status 0. When it is false, killApp ends this
                // process through its own pid.
                if(exit){
                    System.exit(0);
                }else{
                    killApp();
                }
            }
        }
    }

    /**
     * 结束当前应用进程
    */
    public static void killApp(){
        // Looks up the pid of the calling process, so the call kills the app itself rather than
        // another process.
        int id =  android.os.Process.myPid();
        android.os.Process.killProcess(id);
    }
}
