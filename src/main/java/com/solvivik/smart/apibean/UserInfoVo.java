package com.solvivik.smart.apibean;

/**
 * User details sent to the app server.
 */
public class UserInfoVo {
}
