package com.calverex.smart.ipc.messagecenter.model

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean

/**
 * The message video player model: plays, downloads and shares one message video (or its fragments) and tells
 * the presenter's handler.
 */
interface ICameraVideoPlayModel {
    val playState: CameraVideoPlayModel.CloudPlayState?
    val playSpeed: Int
    val isDownloading: Boolean
    val isPlaying: Boolean
    val isVoicePlaying: Boolean

    fun onResume()
    fun onDestroy()
    fun cancelDownload()
    fun cancelShareVideo()
    fun deleteMessage(ids: List<String>)
    fun downloadMultiVideo(urlList: List<CameraMessageFileBean>?, encryptKey: String?)
    fun downloadVideo(playUrl: String, encryptKey: String?)
    fun shareMultiVideo(urlList: List<CameraMessageFileBean>?, encryptKey: String?)
    fun shareVideo(playUrl: String, encryptKey: String?)
    fun generateMonitor(monitor: IRegistorIOTCListener)
    fun getCloudBannerInfo(devId: String?)
    fun queryCloudServiceStatus(devId: String?)
    fun getMsgEventFileList(deviceId: String, prefix: Long)
    fun playVideo(videoUrl: String, startTime: Int, encryptKey: String)
    fun playMultiVideoUrl(startTime: Int, encryptKey: String?, urlList: List<CameraMessageFileBean>?)
    fun playMultiVideoSpeed(speed: Int)
    fun pauseVideo()
    fun resumeVideo()
    fun stopVideo()
    fun playVideoVoice()
    fun stopVideoVoice()
}
