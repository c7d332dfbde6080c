package com.calverex.smart.plugin.tunidlipcmanager

/**
 * Each constant holds a case-sensitive name string. Renaming a constant keeps its value, while
 * editing a value changes every use of it at once.
 */
object API{
    /**
     * The value starts with "set", unlike the constant name.
     */
    const val MAX_SCALEMULTIPLE="setMaxScaleMultiple"// set Max Scale Multiple
    const val CONNECT="connect"// connect
    const val DISCONNECT="disconnect"//disconnect
    const val IS_CONNECTED="isConnected"//is connect ？
    const val CREATE_CLOUD_DEVICE="createCloudDevice"// Create Ipc Camera
    const val CREATE_MESSAGE_DEVICE="createMessageDevice"// create Message Camera
    const val START_PREVIEW="startPreview"// start preview
    const val STOP_PREVIEW="stopPreview"// stop Preview
    const val QUERY_CLOUD_SERVICE_STATUS="queryCloudServiceStatus"// query  Cloud storage Service Status
    /**
     * The value is "getTimeLineInfo" with a capital L, not a "query" name.
     */
    const val QUERY_CLOUD_TIMELINE_INFO="getTimeLineInfo"// query  Cloud storage Service timeLine
    const val QUERY_CLOUD_DAYS="getCloudDays"// query  Cloud storage Service Date
    const val DELETE_PLAYBACK_BY_DAY="deletePlaybackDataByDay"// del bay day cache
    /**
     * Cloud values spell "PlayBack" with a capital B, as the local playback names below do, but
     * not "isSupportPlaybackDelete".
     */
    const val START_CLOUD_PLAYBACK="startCloudPlayBack"// start cloud Playback
    const val STOP_CLOUD_PLAYBACK="stopCloudPlayBack"// stop cloud playback
    const val PAUSE_CLOUD_PLAYBACK="pauseCloudPlayBack"// Pause cloud playback
    const val RESUME_CLOUD_PLAYBACK="resumeCloudPlayBack"// Resume cloud playback
    const val SET_CLOUD_PLAYBACK_MUTE="setCloudPlayBackMute"// set mute
    const val IS_RECORDING="isRecording"// is Recording 是否正录像中
    const val START_RECORD="startRecord"// start  record
    const val STOP_RECORD="stopRecord"// stop record
    const val IS_TALK_BACKING="isTalkBacking"// Is voice Talk Back
    const val START_TALK="startTalk"// start Talk
    const val STOP_TALK="stopTalk"// stop Talk
    /**
     * The value is "isOnPreview", not "isPreview".
     */
    const val IS_PREVIEW="isOnPreview"// IS Preview
    const val IS_MUTED="isMuted"// IS Mute
    const val SET_MUTED="setMuted"// set Mute
    const val SET_CLARITY="setClarity"// set Camera  Clarity
    const val SET_SCALABLE="setScalable"//  set is Scalable

    const val SET_SCALEMULTIPLE="setScaleMultiple"// set Scale Multiple

    const val SET_ROTATE_Z="setRotateZ"// set Camera RotateZ
    const val SET_PTZ_CONTROLLABLE="setPTZControllable"// set Camera controllable
    const val SET_AVAILABLE_ROCKER_DIRECTIONS="setAvailableRockerDirections"// set Camera AvailableRocker Directions
    const val START_MESSAGE_VIDEO_PLAY="startMessageVideoPlay"// start Message Video Play
    /**
     * A separate V2 name; both strings must stay distinct.
     */
    const val START_MESSAGE_VIDEO_PLAY_V2="startMessageVideoPlayV2"// start Message Video Play
    const val STOP_MESSAGE_VIDEO_PLAY="stopMessageVideoPlay"// stop Message Video Play
    const val PAUSE_MESSAGE_VIDEO_PLAY="pauseMessageVideoPlay"// pause Message Video Play
    const val RESUME_MESSAGE_VIDEO_PLAY="resumeMessageVideoPlay"// resume Message Video Play
    const val SET_MESSAGE_VIDEO_PLAY_SPEED="setMessageVideoPlaySpeed"// set Message Video Play Speed
    const val SET_MESSAGE_VIDEO_MUTE="setMessageVideoMute"// set Message Video Mute
    const val SNAPSHOT="snapshot"// Camera snapshot
    const val SET_VIDEO_MESSAGE_CACHE_TARGET="setVideoMessageCacheTarget"// set Target Video MessageCache
    const val SET_VIDEO_MESSAGE_FILE_INFO="setVideoMessageFileInfo"// set Video Message File Info
    const val SET_TRACKING_STATUS="setTrackingStatus"// set Tracking Status
    const val SET_SOUND_MODE="setSoundMode"// set Voice Mode
    const val GET_VIDEO_INFO="getVideoInfo"// Get Video Info
    const val QUERY_RECORD_DAYS_BY_MONTH="queryRecordDaysByMonth"// Query Record Days By Month
    /**
     * The value ends in "TimeSliceByDay", longer than the constant name.
     */
    const val QUERY_RECORD_TIME_BY_DAY="queryRecordTimeSliceByDay"//  Query Record Time Slice By Day
    /**
     * The value spells "Playback" with a lowercase b, unlike the playback control names.
     */
    const val QUERY_RECORD_PLAYBACK_IS_SUPPORT_DELETE="isSupportPlaybackDelete"//  Query Record Playback Is Support Delete
    const val GET_CLOUD_MOTION_DETECTION_INFO="getMotionDetectionInfo"// Get Cloud Motion Detection Info
    const val START_PLAYBACK="startPlayBack"//  start Playback
    const val STOP_PLAYBACK="stopPlayBack"// stop Playback
    const val PAUSE_PLAYBACK="pausePlayBack"// pause Playback
    const val RESUME_PLAYBACK="resumePlayBack"// resume Playback
    const val SET_PLAYBACK_SPEED="setPlayBackSpeed"//  set Playback Speed
}
