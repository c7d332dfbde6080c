package com.calverex.smart.health.bean.user;

/**
 * The person a measurement belongs to: sex (1 male, 0 female), height (cm) and birthday (ms).
 */
public class UserInfo {
    public int sex;
    public float height;
    public long birthday;
}
