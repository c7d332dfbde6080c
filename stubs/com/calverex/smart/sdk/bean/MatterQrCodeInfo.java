// Stand-in for the smart-home cloud SDK (com.calverex): an optional element of a Matter QR code
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.OptionalQRCodeInfoTypeEnum;

public class MatterQrCodeInfo {
    private String data;
    private int tag, intDataValue;
    private OptionalQRCodeInfoTypeEnum type;

    public void setData(String v) { data = v; }
    public String getData() { return data; }
    public void setTag(int v) { tag = v; }
    public int getTag() { return tag; }
    public void setIntDataValue(int v) { intDataValue = v; }
    public int getIntDataValue() { return intDataValue; }
    public void setType(OptionalQRCodeInfoTypeEnum v) { type = v; }
    public OptionalQRCodeInfoTypeEnum getType() { return type; }
}
