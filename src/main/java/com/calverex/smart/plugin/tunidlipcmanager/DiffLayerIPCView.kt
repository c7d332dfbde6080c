/*
 * Defines the parameter key strings, default values and numeric clarity codes for the camera view,
 * plus a lookup from each clarity name to its code.
 */
package com.calverex.smart.plugin.tunidlipcmanager

private const val TAG = "DiffLayerIPCView"

private const val PARAMS_KEY_SCALABLE = "scalable"
private const val PARAMS_KEY_MUTED = "muted"
private const val PARAMS_KEY_CLARITY = "clarity"
private const val PARAMS_KEY_FIT_MODE = "objectFit"
private const val PARAMS_KEY_SCALE_MULTIPLE = "scaleMultiple"
private const val PARAMS_KEY_ROTATE_Z = "rotateZ"
private const val PARAMS_KEY_AUTO_PLAY = "autoplay"
private const val PARAMS_KEY_SOUND_MODE = "soundMode"
private const val PARAMS_KEY_ORIENTATION = "orientation"
private const val PARAMS_KEY_DOUBLE_CLICK = "doubleClick"
private const val PARAMS_KEY_DEVICE_ID = "deviceId"
private const val PARAMS_KEY_AUTO_PAUSE_WHEN_NAVIGATE = "autoPauseIfNavigate"
private const val PARAMS_KEY_AUTO_PAUSE_WHEN_NAVIGATE_NATIVE = "autoPauseIfOpenNative"
/**
 * Defaults for the scale settings: scaling on, a scale multiple of 1f and a Z rotation of 0.
 */
private const val PARAMS_DEFAULT_VALUE_SCALABLE = true
private const val PARAMS_DEFAULT_VALUE_SCALE_MULTIPLE = 1f
private const val PARAMS_DEFAULT_VALUE_ROTATE_Z = 0

/**
 * Each code except audio is a distinct single bit (1, 2, 4, 8, 0x10, 0x20). The audio code 0xFFFF
 * has all of those bits set, so a bit-mask test against it matches every mode.
 */
private const val CLARITY_MODE_AUDIO = 0xFFFF
private const val CLARITY_MODE_SS = 1
private const val CLARITY_MODE_STANDARD = 2
private const val CLARITY_MODE_HIGH = 4
private const val CLARITY_MODE_UD = 8
private const val CLARITY_MODE_SSP = 0x10
private const val CLARITY_MODE_AUTO = 0x20

/**
 * Both names are keys in CLARITY_MODE_MAP: the default resolves to 2 and CLARITY_HD to 4.
 */
private const val CLARITY_DEFAULT = "normal"
private const val CLARITY_HD = "hd"

/**
 * Lookups are case-sensitive. For example, CLARITY_MODE_MAP["hd"] is 4 while ["HD"] is null, so
 * callers must handle a null code for an unknown name.
 */
internal val CLARITY_MODE_MAP = mapOf(
    "ss" to CLARITY_MODE_SS,
    "normal" to CLARITY_MODE_STANDARD,
    "hd" to CLARITY_MODE_HIGH,
    "ud" to CLARITY_MODE_UD,
    "ssp" to CLARITY_MODE_SSP,
    "auto" to CLARITY_MODE_AUTO,
    "audio" to CLARITY_MODE_AUDIO
)
