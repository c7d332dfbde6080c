/*
 * Maps each Logger call onto the single abstract printLog with a style byte from 1 (verbose) to 5
 * (error), leaving actual output to subclasses. The debug(tag, msg), debugMessage and infoMessage
 * methods work out needBroadcast from threshold, making it false only when threshold is -1. The
 * other methods pass the caller's flag through unchanged.
 */
package com.oplus.log.printer;

import com.oplus.log.Logger;

/**
 * Log.d/i/w/e/v
 */
public abstract class AbstractLogPrinter implements Logger {

    public int level = 1;
    /**
     * Read by the flagless methods here and by LogcatPrinter, which drops styles below it; -1 is
     * treated as a special value rather than a level.
     */
    public int threshold = 1;

    // style: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
    public abstract void printLog(String tag, String msg, boolean needBroadcast, byte style);


    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getCode() {
        return 101;
    }

    @Override
    public void debug(String tag, String msg) {
        // With the default threshold of 1 this is true; setting threshold to -1 turns broadcasting
        // off for these calls.
        boolean needBroadcast = threshold != -1;
        printLog(tag, msg, needBroadcast, (byte) 2);
    }

    @Override
    public void verboseWithFlag(String tag, String msg, boolean needBroadcast) {
        printLog(tag, msg, needBroadcast, (byte) 1);
    }

    @Override
    public void debugMessage(String tag, String msg) {
        boolean needBroadcast = threshold != -1;
        printLog(tag, msg, needBroadcast, (byte) 2);
    }

    @Override
    public void infoMessage(String tag, String msg) {
        boolean needBroadcast = threshold != -1;
        printLog(tag, msg, needBroadcast, (byte) 3);
    }

    @Override
    public void debug(String tag, String msg, boolean needBroadcast) {
        printLog(tag, msg, needBroadcast, (byte) 2);
    }

    @Override
    public void info(String tag, String msg, boolean needBroadcast) {
        printLog(tag, msg, needBroadcast, (byte) 3);
    }

    @Override
    public void warn(String tag, String msg, boolean needBroadcast) {
        printLog(tag, msg, needBroadcast, (byte) 4);
    }

    @Override
    public void error(String tag, String msg, boolean needBroadcast) {
        printLog(tag, msg, needBroadcast, (byte) 5);
    }
}
