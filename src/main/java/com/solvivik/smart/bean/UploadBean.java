package com.solvivik.smart.bean;

/**
 * The answer to a file upload.
 */
public class UploadBean {
}
