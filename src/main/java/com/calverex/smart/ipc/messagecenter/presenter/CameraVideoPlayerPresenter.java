/*
 * Presenter for one event video: playback, sound, download, share, delete, plus cloud banner and
 * service-status lookups. Each call goes to a CameraVideoPlayModel built with the inherited
 * mHandler, and handleMessage turns the model's result codes into view calls.
 * supportMultiFragments picks between single-URL calls and the fragment list in
 * cameraMessageFileBeanList. That list is filled only by code 11012, which follows a successful
 * 10099 in multi-fragment mode, and it uses the prefix set through setVideoPrefix. Until that list
 * arrives, multi-fragment play, download and share receive a null list.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;
import com.calverex.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CameraVideoPlayerPresenter extends BasePresenter {
    private ICameraVideoPlayView playView;
    private ICameraVideoPlayModel playModel;
    private String devId;
    private static final String TAG = "CameraVideoPlayerPresenter";
    private boolean supportMultiFragments = false;
    /**
     * Sent to getMsgEventFileList after a successful load in multi-fragment mode, so set it before
     * playback starts.
     */
    private Long videoPrefix = 0L;
    private ArrayList<CameraMessageFileBean> cameraMessageFileBeanList;

    public CameraVideoPlayerPresenter(Context context, String devId, ICameraVideoPlayView playView) {
        super(context);
        this.devId = devId;
        this.playView = playView;
        playModel = new CameraVideoPlayModel(context, devId, mHandler);
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void cancelShareVideo() {
        playModel.cancelShareVideo();
    }

    public void deleteMessage(String pId) {
        // The model deletes by list, so a single id is wrapped in a one-element list.
        List<String> pIds = new ArrayList<>();
        pIds.add(pId);
        playModel.deleteMessage(pIds);
    }

    public void downloadVideo(@Nullable String url, @Nullable String localPath) {
        // In multi-fragment mode the url is ignored and the stored fragment list is downloaded to
        // localPath.
        if (supportMultiFragments) {
            playModel.downloadMultiVideo(cameraMessageFileBeanList, localPath);
        } else {
            playModel.downloadVideo(url, localPath);
        }
    }

    public void generateMonitor(IRegistorIOTCListener listener) {
        playModel.generateMonitor(listener);
    }

    public void getCloudBannerInfo(String devId) {
        playModel.getCloudBannerInfo(devId);
    }

    public int getplaySpeed() {
        return playModel.getPlaySpeed();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10100://播放进度回调

                if (supportMultiFragments && cameraMessageFileBeanList != null && cameraMessageFileBeanList.size() > 0) {
                    // Zero means not yet summed, so fragments of 10 and 15 give 25 once and later
                    // updates reuse it. If every fragment reports zero, the sum is rebuilt on each
                    // update.
                    if (mMultiTotalDuration == 0) {
                        for (CameraMessageFileBean bean : cameraMessageFileBeanList) {
                            mMultiTotalDuration += bean.getDuration();
                        }
                    }
                    ((Map) msg.obj).put("duration", mMultiTotalDuration);
                    playView.updatePlayProgress((Map) msg.obj);
                } else {
                    playView.updatePlayProgress((Map) msg.obj);
                }
                break;
            case 10099://视频加载成功，开始播放
                if (msg.arg1 == 0) {
                    playView.startPlay();
                    if (supportMultiFragments) {
                        // In multi-fragment mode a successful load also asks for the fragment
                        // list, and its answer comes back as 11012.
                        playModel.getMsgEventFileList(devId, videoPrefix);
                    }
                }
                break;
            case 10101:
                // Playback is resumed and shown as PLAY only when the failure flag is not set; a
                // failure reports the error instead.
                if (msg.arg1 == 1) {
                    L.v(TAG, "play video fail");
                    playView.playError();
                } else {
                    playModel.resumeVideo();
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;
            case 10102: //暂停播放
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;
            case 10103: //恢复播放状态
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.RESUME);
                }
                break;
            case 10104: // 视频播放结束
                // arg1 of 0 ends playback normally and 1 reports an error; any other value is
                // ignored.
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                } else if (msg.arg1 == 1) {
                    playView.playError();
                }
                break;
            case 10105: //播放声音
                if (msg.arg1 == 0) {
                    // 10105 and 10110 both report success, differing only in the flag passed to
                    // playVoice.
                    playView.playVoice(false);
                }
                break;
            case 10106: //下载事件开始

                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    L.e(TAG, "download video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 10107: //事件下载中
                L.d(TAG, "download video msg progress " + msg.obj);
                // obj must be an Integer here, or the cast throws.
                playView.showDownloadProgress((int) msg.obj);
                break;
            case 10108: //事件下载完成

                playView.hideDownloadDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 10109:
                playView.hideDownloadDialog();
                break;
            case 10110:
                if (msg.arg1 == 0) {
                    playView.playVoice(true);
                }
                break;
            case 11005://删除事件结果
                if (msg.arg1 == 0) {
                    String mpId = (String) msg.obj;
                    // The screen is finished before the success callback receives the deleted id
                    // taken from obj.
                    playView.finishActivity();
                    playView.deleteMessageSuccess(mpId);
                } else if (msg.arg1 == 1) {
                    playView.deleteMessageFail();
                }
                break;
            case 11006:
                if (msg.arg1 == 0) {
                    playView.cloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;
            case 11007:
                if (msg.arg1 == 0) {
                    playView.cloudServiceStatus((CloudStatusBean) msg.obj);
                }
                break;
            case 11008: //事件分享开始
                if (msg.arg1 == 0) {
                    playView.showShareDialog();
                } else {
                    L.e(TAG, "share video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 11009: //事件分享中
                L.d(TAG, "share video msg progress " + msg.obj);
                playView.showShareProgress((int) msg.obj);
                break;
            case 11010: //事件分享完成
                playView.hideShareDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 11011:
                playView.hideShareDialog();
                break;
            case 11012: {
                if (msg.arg1 == 0) {
                    // This replaces the fragment list used by multi-fragment play, download and
                    // share.
                    cameraMessageFileBeanList = (ArrayList<CameraMessageFileBean>) msg.obj;
                    // When getCloud returns null, nothing more happens: no key and no play.
                    if (ThingIPCSdk.getCloud() != null)
                        ThingIPCSdk.getCloud().createCloudCamera().getCloudSecret(devId, new IThingResultCallback<String>() {
                            @Override
                            public void onError(String code, String error) {
                                L.e(TAG, "getCloudSecret OnError errorCode: " + code + " errorMessage: " + error);
                                playView.playError();
                            }

                            @Override
                            public void onSuccess(String result) {
                                // The key reaches the view before startPlay, so playback has it
                                // when it begins.
                                playView.updateCloudKey(result);
                                playView.startPlay();
                            }
                        });
                } else if (msg.arg1 == 1) {
                    // Any arg1 other than 0 or 1 is ignored.
                    playView.showToast(R.string.fail);
                }
            }
            break;
        }
        return super.handleMessage(msg);
    }

    public boolean isPlayEnd() {
        // True only in STATE_COMPLETED; a paused or stopped video is not at its end.
        return playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    public boolean isVoicePlaying() {
        return playModel.isVoicePlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playModel.onDestroy();
    }

    public void onPause() {
        // Leaving the screen cancels a download in progress; playback and sharing are left alone.
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    public void onResume() {
        playModel.onResume();
    }

    public void queryCloudServiceStatus(String devId) {
        playModel.queryCloudServiceStatus(devId);
    }

    public void setPlaySpeed(int speed) {
        // Always goes to the multi-fragment speed call, whatever supportMultiFragments is.
        playModel.playMultiVideoSpeed(speed);
    }

    public void setSupportMultiFragments(boolean supportMultiFragments) {
        this.supportMultiFragments = supportMultiFragments;
    }

    public void setVideoPrefix(Long prefix) {
        videoPrefix = prefix;
    }

    public void shareVideo(String url, String filePath) {
        if (supportMultiFragments) {
            playModel.shareMultiVideo(cameraMessageFileBeanList, filePath);
        } else {
            playModel.shareVideo(url, filePath);
        }
    }

    public void videoPause() {
        playModel.pauseVideo();
        playModel.stopVideoVoice();
    }

    public void videoPlay(String url, int position, String localPath) {
        // Shorthand that always starts sound together with the video.
        videoPlay(url, position, localPath, true);
    }

    public void videoResume() {
        videoResume(true);
    }

    public void videoStop() {
        playModel.stopVideo();
        playModel.stopVideoVoice();
    }

    public void voicePlay() {
        // Sound is only started while the video is playing or paused; in any other state the call
        // does nothing.
        if (playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PLAYING
                && playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            return;
        }
        playModel.playVideoVoice();
    }

    public void voiceStop() {
        // Same state check as voicePlay, so stopping sound before playback or after completion
        // does nothing.
        if (playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PLAYING
                && playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            return;
        }
        playModel.stopVideoVoice();
    }

    /**
     * 播放视频
     */
    public void videoPlay(String url, int startTime, String localPath, boolean voicePlay) {
        // In multi-fragment mode the url is ignored and startTime applies across the stored
        // fragment list.
        if (supportMultiFragments) {
            L.i(TAG, "supportMultiFragments playVideo startTime: " + startTime + " playVoice: " + voicePlay);
            playModel.playMultiVideoUrl(startTime, localPath, cameraMessageFileBeanList);
        } else {
            playModel.playVideo(url, startTime, localPath);
        }

        // Sound is started right after the play request, so the video and its sound start
        // together.
        if (voicePlay) {
            playModel.playVideoVoice();
        }
    }

    public void videoResume(boolean voicePlay) {
        playModel.resumeVideo();
        if (voicePlay) {
            playModel.playVideoVoice();
        }
    }

    public int getSdkProvider() {
        return 2;
    }

    /**
     * Package-private running total of fragment durations, filled lazily by the 10100 handler.
     */
    long mMultiTotalDuration = 0;

}
