package com.solvivik.smart.bean;

/**
 * The details of a feedback order.
 */
public class OrderDetailBean {
}
