package com.calverex.smart.camera.panelimpl.screen.bean

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent

/**
 * A screen-camera call push: the decoded push link, the call it carries and its event.
 */
class ScreenCameraPushBean(val link: String, val call: ThingCall, val event: ThingCallEvent)
