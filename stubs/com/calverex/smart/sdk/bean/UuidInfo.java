// Stand-in for the smart-home cloud SDK (com.calverex): what a Matter device's UUID (C3 characteristic) carries
package com.calverex.smart.sdk.bean;

public class UuidInfo {
    public String uuid, counter, encryptedData;
    public boolean nodeIdReuseFlag;
    public int flag;

    /** A gateway of several Matter fabrics (flag bit 1). */
    public boolean isMultiGw() { return (flag & 2) != 0; }

    @Override
    public String toString() { return "UuidInfo{uuid=" + uuid + ", counter=" + counter + ", flag=" + flag + "}"; }
}
