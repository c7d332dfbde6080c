package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class MatterFeatureInfo implements Serializable {
    /**
     * These are bit positions for the shift tests below, not masks. For example, flag 130 (bits 1
     * and 7) means WIFI and BLE_ACTIVATED.
     */
    public static final int FLAG_BIT_0_THREAD = 0;
    public static final int FLAG_BIT_1_WIFI = 1;
    public static final int FLAG_BIT_2_GW = 2;
    public static final int FLAG_BIT_3_BLE = 3;
    public static final int FLAG_BIT_7_BLE_ACTIVATED = 7;
    public static final int CAPABILITY_BIT_0_SUPPORT_5G = 0;
    public static final int CONFIG_FROM_MATTER_SUPPORT = 0;
    public static final int CONFIG_BLE_GATEWAY =1;

    public int flag = 0; // matter设备在不同配网类型支持的能力值，性质是集合，bit为0或者1
    public int capability = 0; // 配件所处网络的能力集属性
    public int config = 0; // 记录配件配网的过程状态

    public int msv = 0; // matter协议版本号

    /**
     * bit is a shift count. Java uses only its low five bits for an int, so 32 tests bit 0 again.
     */
    public boolean isCapabilityValueEnable(int bit) {
        return ((this.capability >> bit) & 1) > 0;
    }

    public boolean isConfigEnable(int bit) {
        return ((this.config >> bit) & 1) > 0 ;
    }

    public boolean isFlagValueEnable(int bit) {
        return ((this.flag >> bit) & 1) > 0;
    }

    /**
     * Only sets a bit and never clears one. Repeating it is harmless; config 0 with bit=1 becomes 2.
     */
    public void setConfigBitEnable(int bit) {
        this.config = (1 << bit) | config;
    }
    @Override
    public String toString() {
        return "Info{" +
                "flag=" + this.flag +
                ", capability=" + this.capability +
                ", msv=" + this.msv +
                ", config=" + this.config +
                '}';
    }
}
