package com.solvivik.smart.apibean;

/**
 * Profile changes sent to the app server.
 */
public class AppUserinfoUpdateVo {
}
