// Stand-in for the camera message video bundle (com.calverex.smart.video): kinds of message media
package com.calverex.smart.video.bean;

public enum MediaType { IMAGE, VIDEO, ENCRYPTED_IMAGE, ENCRYPTED_VIDEO }
