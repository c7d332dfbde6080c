// Stand-in for the P2P file-transfer SDK (com.calverex.smart.transferpeertopeer): progress of one file sent to a device
package com.calverex.smart.transferpeertopeer.callback

interface P2PCallback {
    fun cancel()

    fun onError(exception: Exception, errorCode: Int)

    fun onFinish()

    fun onProgress(progress: Int)
}
