package com.solvivik.smart.bean;

/**
 * The user's account on the app server.
 */
public class MyFeUserInfoBean {
}
