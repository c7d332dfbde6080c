// Stand-in for the camera base library (com.calverex.smart.camera.base.utils): kind of a message's media
package com.calverex.smart.camera.base.utils;

public enum MediaType {
    VIDEO, PIC, NA
}
