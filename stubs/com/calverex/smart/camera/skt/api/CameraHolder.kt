// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): the P2P camera a task runs on
package com.calverex.smart.camera.skt.api

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P

class CameraHolder(val devId: String, val camera: IThingSmartCameraP2P<*>)
