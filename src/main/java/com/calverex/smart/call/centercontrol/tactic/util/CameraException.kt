package com.calverex.smart.call.centercontrol.tactic.util

/**
 * A failed camera SDK operation: the session, the request and the SDK error code.
 */
class CameraException(val sessionId: Int, val requestId: Int, val errCode: Int) :
    Exception("camera operation failed: session $sessionId request $requestId error $errCode")
