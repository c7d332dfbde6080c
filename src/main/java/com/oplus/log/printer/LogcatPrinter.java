/*
 * Writes printer calls to Android logcat at the priority matching the style byte. It does so only
 * when LogManager reports debug or trace mode and the call passes the threshold and broadcast
 * checks.
 */
package com.oplus.log.printer;

import android.util.Log;

import com.oplus.log.LogManager;

public class LogcatPrinter extends AbstractLogPrinter {

    @Override
    public void printLog(String tag, String msg, boolean needBroadcast, byte style) {
        // The line is dropped when threshold is not -1 and style falls below it, or when no broadcast
        // is asked for.
        boolean isVerbose = style < getThreshold() && getThreshold() != -1;
        // With threshold 3, a debug call (style 2) returns here. With threshold -1 every style
        // passes the filter, but the flagless methods then pass needBroadcast false, so they still
        // return here.
        if (isVerbose || !needBroadcast) {
            return;
        }
        if (LogManager.isDebugMode() || LogManager.isTraceMode()) {
            switch (style) {
                case 1:
                    Log.v(tag, msg);
                    break;
                case 2:
                    Log.d(tag, msg);
                    break;
                case 3:
                    Log.i(tag, msg);
                    break;
                case 4:
                    Log.w(tag, msg);
                    break;
                case 5:
                    Log.e(tag, msg);
                    break;
                default:
                    break;
            }
        }
    }
}
