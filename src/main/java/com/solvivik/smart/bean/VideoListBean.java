package com.solvivik.smart.bean;

/**
 * A page of help videos.
 */
public class VideoListBean {
}
