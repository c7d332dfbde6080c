package com.raltedor.utils.net;

/**
 * Kind of the active network connection.
 */
public enum NetType {
    WIFI, MOBILE, ETHERNET, OTHER, NONE
}
