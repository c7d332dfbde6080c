package com.solvivik.smart.bean;

/**
 * An upload token for file storage.
 */
public class QiniuTokenBean {
}
