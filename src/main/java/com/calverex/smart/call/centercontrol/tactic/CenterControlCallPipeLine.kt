/*
 * A startup pipeline step: run hands off to CenterControlCallRegister.registerMessageHandler to
 * set up message, push and provider registration.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.call.module.api.util.L

class CenterControlCallPipeLine : AbstractPipeLineRunnable() {

    private val TAG = "CenterControlCallPipeLine"

    override fun run() {
        L.i(TAG, "run called")
        CenterControlCallRegister.registerMessageHandler()
    }

}
