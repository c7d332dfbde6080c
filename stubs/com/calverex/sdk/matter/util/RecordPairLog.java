// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): what the current pairing used (kept for the pairing log)
package com.calverex.sdk.matter.util;

public enum RecordPairLog {
    INSTANCE;

    public volatile String payloadString;
}
