// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): one event posted to a camera
package com.calverex.smart.camera.skt.api.msg

import com.calverex.smart.camera.skt.api.CameraHolder
import com.calverex.smart.camera.skt.api.ThingCameraEvent

class EventMsg(val event: ThingCameraEvent, val cameraHolder: CameraHolder, val params: Map<String, Any>? = null)
