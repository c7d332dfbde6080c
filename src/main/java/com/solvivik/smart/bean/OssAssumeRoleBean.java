package com.solvivik.smart.bean;

/**
 * Temporary credentials for uploading files to storage.
 */
public class OssAssumeRoleBean {
}
