/*
 * Handles the "rtcCall_CC" route for center-control calls. route takes a ThingCall and an event
 * from the bundle, or falls back to parseParams, which decodes a URL-encoded JSON "param" string.
 * A CALL event is passed to CenterControlCallRegister.callIn, and the device panel opens only if
 * that fails; any other event opens the panel directly. launchActivity starts
 * ThingCallModuleActivity with the call in the "thing_call" extra.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.net.URLDecoder

@ThingRouter("rtcCall_CC")
class ThingCallModuleApp : ModuleApp() {

    private val TAG = "ThingCallModuleApp"

    private val panelCallerService by lazy {
        MicroContext.findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    }

    private val devicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    /**
     * Pairs the parsed call with its event so that parseParams can return both in one value.
     */
    data class CallParam(val call: ThingCall, val event: ThingCallEvent)

    companion object {

        /**
         * 启动呼叫页面
         */
        fun launchActivity(call: ThingCall) {
            val intent = Intent(MicroContext.getApplication(), ThingCallModuleActivity::class.java)
            intent.putExtra("thing_call", call)
            // Needed because the activity is started from the application context, not from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MicroContext.getApplication().startActivity(intent)
        }

    }

    private fun openPanel(ctx: Context?, call: ThingCall) {
        val targetId = call.targetId
        val deviceBean = devicePlugin?.thingSmartDeviceInstance?.getDev(targetId)

        L.i(TAG, "openPanel targetId:${targetId} bean:${deviceBean?.devId}")

        // The panel opens only when the device plugin knows the target device and the context is
        // an Activity; otherwise nothing happens.
        if (deviceBean != null && ctx is Activity) {
            panelCallerService?.goPanel(ctx, deviceBean)
        }
    }

    private fun parseParams(bundle: Bundle?): CallParam? {
        // Any exception during decoding or parsing is caught and turns into a null result.
        try {

            val param = bundle?.getString("param")
            val decodeParam = param?.let {
                URLDecoder.decode(it, "UTF-8")
            }

            val jsonObject = com.alibaba.fastjson.JSON.parseObject(decodeParam)
            val event = ThingCallEvent.from(jsonObject.getString("event"))
            val callType = ThingCallType.from(jsonObject.getIntValue("callType"))
            // Missing string fields become empty strings and a missing timeout becomes 0, so a
            // param with only event, callType, targetId and extra still yields a call.
            val curId = jsonObject.getString("curId") ?: ""
            val targetId = jsonObject.getString("targetId") ?: ""
            val sessionId = jsonObject.getString("sessionId") ?: ""
            val timeout = jsonObject.getLongValue("timeout")
            val appDeviceId = jsonObject.getString("appDeviceId") ?: ""
            val extra = jsonObject.getJSONObject("extra")

            // Only one extra category value produces a CallParam; every other category, or a
            // missing extra, returns null.
            when (extra?.get("category")) {
                "dgnzk" -> {
                    // Arguments go to the ThingCall constructor by position, so their order must
                    // match it.
                    val thingCall = ThingCall(
                        appDeviceId, callType,
                        curId, targetId, sessionId, timeout, extra)
                    return CallParam(thingCall, event)
                }
            }
        } catch (e: Exception) {
            L.e(TAG, "parseParams error")
        }
        return null
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        L.i(TAG, "route target:" + target)
        when (target) {
            "rtcCall_CC" -> {
                var thingCall: ThingCall? = bundle?.getParcelable("thing_call")
                val eventStr = bundle?.getString("thing_call_event") ?: ""
                var event = ThingCallEvent.from(eventStr)
                // Parsing runs only when no parcelable call was given; a parsed result then
                // overrides both the call and the event read from the bundle string.
                if (thingCall == null) {
                    val param = parseParams(bundle)
                    if (param != null) {
                        thingCall = param.call
                        event = param.event
                    }
                }
                thingCall?.let { call ->
                    L.d(TAG, "route receiveCall")

                    if (event == ThingCallEvent.CALL) {
                        // Success needs no action; on failure the device panel is opened instead.
                        CenterControlCallRegister.callIn(call, {}) {
                            openPanel(context, call)
                        }
                    } else {
                        L.d(TAG, "call event is not call")
                        openPanel(context, call)
                    }
                } ?: run {
                    L.e(TAG, "thingCall is null")
                }

            }
        }
    }

}
