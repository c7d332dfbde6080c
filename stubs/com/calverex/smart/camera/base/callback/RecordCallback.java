// Stand-in for the camera base library (com.calverex.smart.camera.base): the answer to "a recording is running: go on or stop it?"
package com.calverex.smart.camera.base.callback;

public class RecordCallback {
    /** The recording goes on; the asked action is dropped. */
    public void onContinue() {
    }

    /** The recording was stopped (or none ran); the asked action may go ahead. */
    public void onStop() {
    }
}
