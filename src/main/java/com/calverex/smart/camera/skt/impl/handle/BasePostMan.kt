package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Delivers camera task events to the camera they name; each subclass handles its own events.
 */
internal abstract class BasePostMan {
    abstract fun onHandle(msg: EventMsg, callback: HandleEventResultCallback)
}
