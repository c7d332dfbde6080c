// Stand-in for the smart-home cloud SDK (com.calverex): what a Matter device's UUID (C3 characteristic) carries
package com.calverex.smart.sdk.bean;

public class UuidInfo {
    public String uuid, counter, encryptedData;
    public boolean nodeIdReuseFlag;
    public int flag;

    @Override
    public String toString() { return "UuidInfo{uuid=" + uuid + ", counter=" + counter + ", flag=" + flag + "}"; }
}
