/*
 * Wraps the system nanosecond timer and the current date behind callable methods.
 */
package com.iab.omid.library.mmadbridge.utils;

import java.util.Date;

public class Clock {
    public static long getNanoTime() {
        return System.nanoTime();
    }

    public Date getDate() {
        return new Date();
    }
}
