package com.solvivik.smart.bean;

/**
 * The account details shown on the user page.
 */
public class UserInfoBean {
}
