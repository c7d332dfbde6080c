// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): the result of a handled event
package com.calverex.smart.camera.skt.api.msg

interface HandleEventResultCallback {
    fun onSuccess(data: String?)

    fun onFailure(errCode: Int)
}
