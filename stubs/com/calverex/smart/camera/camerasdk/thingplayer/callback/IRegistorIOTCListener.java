// Stand-in for the camera SDK (com.calverex.smart.camera.camerasdk): a video surface that a camera session renders into
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface IRegistorIOTCListener {
}
