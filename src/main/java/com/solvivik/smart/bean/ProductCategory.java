package com.solvivik.smart.bean;

/**
 * A product category of the help center.
 */
public class ProductCategory {
    private String categoryName;
    private String categoryIcon;

    public String getCategoryName() { return categoryName; }

    public String getCategoryIcon() { return categoryIcon; }
}
