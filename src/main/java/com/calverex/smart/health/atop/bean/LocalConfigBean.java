package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * How a product's data is kept on the phone: its category and the dp codes that are measurements
 * (null: all of them).
 */
public class LocalConfigBean {
    public String productId;
    public String category;
    public List<String> dpCodes;
}
