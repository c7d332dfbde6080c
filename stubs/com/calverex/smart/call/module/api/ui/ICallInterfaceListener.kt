// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.ui): what the call screen tells the module
package com.calverex.smart.call.module.api.ui

interface ICallInterfaceListener {
    fun onRing() {}
    fun acceptClick()
    fun hangupClick()
    fun onStartConnect() {}
    fun onConnect(success: Boolean) {}
    fun onDisconnect() {}
    fun onViewDestroy() {}
}
