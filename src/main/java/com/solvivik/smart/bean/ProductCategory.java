package com.solvivik.smart.bean;

/**
 * A product category of the help center.
 */
public class ProductCategory {
}
