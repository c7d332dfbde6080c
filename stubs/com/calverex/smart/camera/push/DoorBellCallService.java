// Stand-in for the smart-home camera SDK (com.calverex): the SDK's own doorbell ringing for a call push.
package com.calverex.smart.camera.push;

public class DoorBellCallService {
    private static final DoorBellCallService sharedInstance = new DoorBellCallService();
    /** The SDK rings while a call push is unanswered. */
    private boolean ringing = true;

    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    public void stopRinging() {
        ringing = false;
    }
}
