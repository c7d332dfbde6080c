package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * The device categories whose data the cloud wants kept on the phone.
 */
public class LocalCategoryBean {
    public List<String> categories;
}
