// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): keys of a task camera's status
package com.calverex.smart.camera.skt.api;

public class ThingCameraStatus {
    /** Preview state: 0 stopped, 1 starting, 2 playing. */
    public static final String PREVIEW = "preview";
}
