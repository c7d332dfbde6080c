/*
 * Turns the camera P2P object's callback-based operations into suspend functions that return a
 * Result. Each function suspends the caller with suspendCoroutine, starts one operation with a
 * callback built around the continuation, and continues once that callback reports back.
 * Operations whose outcome carries a String? value use the data callback; all others resolve to
 * Unit.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import android.content.Context
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Creates a fresh callback for each call around this continuation, together with a tag naming the
 * operation.
 */
private fun Continuation<Result<Unit>>.asCallback(tag: String): OperationDelegateCallBack {
    return OperationDelegateCallBackImpl(tag, this)
}

/**
 * Like asCallback, but for operations whose result holds a String? value instead of Unit.
 */
private fun Continuation<Result<String?>>.asDataCallback(tag: String): OperationDelegateCallBack {
    return DataOperationDelegateCallBackImpl(tag, this)
}

/**
 * suspendCoroutine has no timeout, so the caller stays suspended until the connect callback
 * resumes it.
 */
suspend fun IThingSmartCameraP2P<Any>.connect(device: DeviceBean): Result<Unit> {
    return suspendCoroutine { continuation ->
        connect(
            device.devId,
            continuation.asCallback("connect")
        )
    }
}

suspend fun IThingSmartCameraP2P<Any>.disconnect(): Result<Unit> {
    return suspendCoroutine { continuation ->
        disconnect(
            continuation.asCallback("disconnect")
        )
    }
}

/**
 * saveDir and context are passed to snapshot in that order, and the String? result comes from the
 * data callback.
 */
suspend fun IThingSmartCameraP2P<Any>.screenshot(
    context: Context,
    saveDir: String
): Result<String?> {
    return suspendCoroutine { continuation ->
        snapshot(
            saveDir, context,
            continuation.asDataCallback("screenshot")
        )
    }
}

/**
 * Converts the flag to the integer setMute takes: true becomes 1 and false becomes 0.
 */
suspend fun IThingSmartCameraP2P<Any>.setMuteState(mute: Boolean): Result<Unit> {
    return suspendCoroutine { continuation ->
        setMute(
            if (mute) 1 else 0,
            continuation.asCallback("mute")
        )
    }
}

suspend fun IThingSmartCameraP2P<Any>.startAudio(): Result<Unit> {
    return suspendCoroutine { continuation ->
        startAudioTalk(
            continuation.asCallback("startAudio")
        )
    }
}

/**
 * Calls the same startAudioTalk operation as startAudio above; only the tag differs.
 */
suspend fun IThingSmartCameraP2P<Any>.startAudioTalk(): Result<Unit> {
    return suspendCoroutine { continuation ->
        startAudioTalk(
            continuation.asCallback("startAudioTalk")
        )
    }
}

/**
 * The resolution value goes to startPreview unchanged.
 */
suspend fun IThingSmartCameraP2P<Any>.startPerView(resolution: Int): Result<Unit> {
    return suspendCoroutine { continuation ->
        startPreview(
            resolution,
            continuation.asCallback("startPerView")
        )
    }
}

suspend fun IThingSmartCameraP2P<Any>.startRecord(
    context: Context,
    saveDir: String
): Result<String?> {
    return suspendCoroutine { continuation ->
        startRecordLocalMp4(
            saveDir, context,
            continuation.asDataCallback("startRecord")
        )
    }
}

suspend fun IThingSmartCameraP2P<Any>.stopAudio(): Result<Unit> {
    return suspendCoroutine { continuation ->
        stopAudioTalk(
            continuation.asCallback("stopAudio")
        )
    }
}

/**
 * Calls the same stopAudioTalk operation as stopAudio above; only the tag differs.
 */
suspend fun IThingSmartCameraP2P<Any>.stopAudioTalk(): Result<Unit> {
    return suspendCoroutine { continuation ->
        stopAudioTalk(
            continuation.asCallback("stopAudioTalk")
        )
    }
}

suspend fun IThingSmartCameraP2P<Any>.stopPreview(): Result<Unit> {
    return suspendCoroutine { continuation ->
        stopPreview(
            continuation.asCallback("stopPreview")
        )
    }
}

/**
 * Resumes with the String? value that the data callback delivers when local MP4 recording stops.
 */
suspend fun IThingSmartCameraP2P<Any>.stopRecord(): Result<String?> {
    return suspendCoroutine { continuation ->
        stopRecordLocalMp4(
            continuation.asDataCallback("stopRecord")
        )
    }
}

private const val TAG = "CameraExtension"
