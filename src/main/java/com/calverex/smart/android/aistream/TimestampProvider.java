package com.calverex.smart.android.aistream;

/**
 * Supplies the timestamps stamped on outgoing stream data.
 */
public interface TimestampProvider {
    long getTimestamp();
}
