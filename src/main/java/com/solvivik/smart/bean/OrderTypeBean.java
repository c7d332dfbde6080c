package com.solvivik.smart.bean;

/**
 * A kind of feedback order.
 */
public class OrderTypeBean {
}
