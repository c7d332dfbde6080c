package com.solvivik.smart.bean;

/**
 * A feedback order of the user.
 */
public class UserOrderBean {
}
