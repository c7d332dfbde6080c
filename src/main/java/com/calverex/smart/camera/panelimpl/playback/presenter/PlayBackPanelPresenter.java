package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayConfig;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SD-card playback over the camera's P2P session. On resume it connects, checks the SD card
 * state (from the model), and loads the chosen day's record pieces; the first piece is played.
 * Every step is reported to the page as a VideoPlayStatus, on the main thread.
 */
public abstract class PlayBackPanelPresenter implements IPlayBackPresenter {
    private static final String TAG = "[PLAYBACK]PlayBackPanelPresenter";
    /** SD card states of the "sd_status" data point. */
    public static final int SDCARD_NORMAL = 1, SDCARD_ERROR = 2, SDCARD_FULL = 3, SDCARD_FORMATTING = 4, SDCARD_NONE = 5;

    protected final String devId;
    protected IBaseModel mIModel;
    protected IPlayBackView mIView;
    protected IThingSmartCameraP2P mCamera;
    protected boolean showOsd;
    protected boolean isFront;
    protected boolean destroyCamera;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.CONNECTING;
    private boolean connected, recording, reconnect, lowPowerDevice, supportAov;
    private int mute = 1;
    private PlayVideoSpeed.Speed speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
    private String selectDay;
    private List<TimePieceBean> dayPieces = new ArrayList<>();
    private TimePieceBean currentPiece;

    public PlayBackPanelPresenter(String devId) {
        this.devId = devId;
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        mCamera = core == null ? null : core.createCameraP2P(devId);
    }

    @Override
    public void attachView(Object view) {
        if (view instanceof IPlayBackView) {
            mIView = (IPlayBackView) view;
        }
        mIModel = getModel();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        isFront = true;
        connectDevice();
    }

    @Override
    public void onPause() {
        isFront = false;
        stopPlayBack();
    }

    @Override
    public void onDestroy() {
        stopPlayBack();
        disConnectDevice();
        if (mCamera != null) {
            mCamera.destroyP2P();
        }
        mIView = null;
    }

    private void post(VideoPlayStatus.PlayStatus status, boolean success, Object object) {
        if (status != VideoPlayStatus.PlayStatus.CONNECTING || !success) {
            playStatus = status;
        }
        mainHandler.post(() -> {
            if (mIView != null) mIView.onPlayVideoStatus(new VideoPlayStatus(status, success, object));
        });
    }

    private IPlayBackModel model() {
        return mIModel instanceof IPlayBackModel ? (IPlayBackModel) mIModel : null;
    }

    /** Connects the P2P session; when connected the SD card decides what the page shows. */
    protected void connectDevice() {
        if (mCamera == null) {
            return;
        }
        if (connected) {
            checkSdcardAndLoad();
            return;
        }
        post(VideoPlayStatus.PlayStatus.CONNECTING, true, null);
        mCamera.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connected = true;
                post(VideoPlayStatus.PlayStatus.P2P_CONNECTED, true, null);
                checkSdcardAndLoad();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                connected = false;
                reconnect = true;
                post(VideoPlayStatus.PlayStatus.CONNECTING, false, errCode);
            }
        });
    }

    private void checkSdcardAndLoad() {
        IPlayBackModel model = model();
        int state = model == null ? SDCARD_NONE : model.stateSDCard();
        L.i(TAG, "checkSdcardAndLoad, sdcard state=" + state);
        if (state == SDCARD_NONE) {
            post(VideoPlayStatus.PlayStatus.NO_SDCARD, true, null);
        } else if (state == SDCARD_ERROR) {
            post(VideoPlayStatus.PlayStatus.SDCARD_ERROR, true, null);
        } else if (state == SDCARD_FORMATTING) {
            post(VideoPlayStatus.PlayStatus.SDCARD_FORMAT, true, null);
        } else if (!hasWatchPermission()) {
            post(VideoPlayStatus.PlayStatus.NO_PERMISSION, true, null);
        } else {
            mCamera.connectPlayback();
            post(VideoPlayStatus.PlayStatus.LOADING_STREAM, true, null);
            startPlayBack(selectDay, true);
        }
    }

    @Override
    public IThingSmartCameraP2P getP2PCamera() {
        return mCamera;
    }

    @Override
    public void generateMonitor(Object view) {
        if (mCamera != null && view != null) {
            mCamera.generateCameraView(view);
        }
    }

    /** The day to open: that of the asked start time (seconds), else today; as yyyy-MM-dd. */
    @Override
    public String initStartTime(int startPlayTime, boolean destroyCamera) {
        this.destroyCamera = destroyCamera;
        long millis = startPlayTime > 0 ? startPlayTime * 1000L : System.currentTimeMillis();
        selectDay = dayFormat().format(new Date(millis));
        return selectDay;
    }

    private SimpleDateFormat dayFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        return f;
    }

    @Override
    public boolean isCameraInit() {
        return mCamera != null;
    }

    @Override
    public int getSdkProvider() {
        return 2;
    }

    /** Days of a month with recordings, as {"yyyyMM": ["01", ...]}; reported to the page. */
    @Override
    public void getPlayBackCalendarDataFromMonth(boolean showCalendar, int year, int month) {
        if (mCamera == null) {
            return;
        }
        mCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                List<String> days = new ArrayList<>();
                JSONArray array = JSON.parseObject(data).getJSONArray("DataDays");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) days.add(array.getString(i));
                }
                Map<String, List<String>> map = new HashMap<>();
                map.put(String.format(Locale.US, "%04d%02d", year, month), days);
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onPlayBackCalendarDataFromMonth(map);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "queryRecordDaysByMonth failed " + errCode);
            }
        });
    }

    /** Loads the record pieces of a day (yyyy-MM-dd; null means the chosen day) and plays the first. */
    @Override
    public void startPlayBack(String day, boolean autoPlay) {
        if (mCamera == null) {
            return;
        }
        if (day != null && !day.isEmpty()) {
            selectDay = day;
        }
        if (selectDay == null) {
            initStartTime(0, destroyCamera);
        }
        String[] parts = selectDay.split("-");
        int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), dayOfMonth = Integer.parseInt(parts[2]);
        post(VideoPlayStatus.PlayStatus.RECORD_LOADING, true, null);
        mCamera.queryRecordTimeSliceByDay(year, month, dayOfMonth, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                dayPieces = parsePieces(data);
                if (dayPieces.isEmpty()) {
                    currentPiece = null;
                    post(VideoPlayStatus.PlayStatus.RECORD_EMPTY, true, null);
                    return;
                }
                currentPiece = dayPieces.get(0);
                post(VideoPlayStatus.PlayStatus.PREVIEW_PLAY, true, new PlayBackBean(dayPieces, dayPieces, currentPiece));
                if (autoPlay) {
                    playPiece(currentPiece, currentPiece.getStartTime());
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(VideoPlayStatus.PlayStatus.RECORD_LOADING, false, errCode);
            }
        });
    }

    static List<TimePieceBean> parsePieces(String data) {
        List<TimePieceBean> pieces = new ArrayList<>();
        JSONObject json = JSON.parseObject(data);
        JSONArray items = json == null ? null : json.getJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                TimePieceBean bean = new TimePieceBean();
                bean.setStartTime(item.getIntValue("startTime"));
                bean.setEndTime(item.getIntValue("endTime"));
                bean.setType(item.getLongValue("type"));
                pieces.add(bean);
            }
        }
        return pieces;
    }

    private void playPiece(TimePieceBean piece, int playTime) {
        mCamera.startPlayBack(piece.getStartTime(), piece.getEndTime(), playTime, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(VideoPlayStatus.PlayStatus.PLAY, true, new PlayBackBean(dayPieces, dayPieces, piece));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(VideoPlayStatus.PlayStatus.PLAY, false, errCode);
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(VideoPlayStatus.PlayStatus.OVER, true, new PlayBackBean(dayPieces, dayPieces, piece));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(VideoPlayStatus.PlayStatus.OVER, false, null);
            }
        });
    }

    /** Plays the day's piece that holds the asked time, from that time. */
    @Override
    public void seekPlayVideo(TimePieceBean timePieceBean) {
        if (mCamera == null || timePieceBean == null) {
            return;
        }
        int playTime = timePieceBean.getPlayTime() > 0 ? timePieceBean.getPlayTime() : timePieceBean.getStartTime();
        TimePieceBean target = timePieceBean;
        for (TimePieceBean piece : dayPieces) {
            if (playTime >= piece.getStartTime() && playTime < piece.getEndTime()) {
                target = piece;
                break;
            }
        }
        currentPiece = target;
        playPiece(target, playTime);
    }

    @Override
    public void playBackPauseOrResume(boolean pause) {
        if (mCamera == null) {
            return;
        }
        if (pause) {
            mCamera.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    post(VideoPlayStatus.PlayStatus.PAUSE, true, null);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    post(VideoPlayStatus.PlayStatus.PLAY, true, new PlayBackBean(dayPieces, dayPieces, currentPiece));
                }
            });
        } else if (currentPiece != null) {
            mCamera.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    post(VideoPlayStatus.PlayStatus.PLAY, true, new PlayBackBean(dayPieces, dayPieces, currentPiece));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    post(VideoPlayStatus.PlayStatus.PLAY, false, errCode);
                }
            });
        }
    }

    /** Pauses while playing and resumes while paused; the status the tap leads to. */
    @Override
    public VideoPlayStatus.PlayStatus checkPlayStatus() {
        if (playStatus == VideoPlayStatus.PlayStatus.PLAY) {
            playBackPauseOrResume(true);
            return VideoPlayStatus.PlayStatus.PAUSE;
        }
        if (playStatus == VideoPlayStatus.PlayStatus.PAUSE) {
            playBackPauseOrResume(false);
            return VideoPlayStatus.PlayStatus.PLAY;
        }
        return playStatus;
    }

    @Override
    public void retryPlay() {
        if (connected) {
            startPlayBack(selectDay, true);
        } else {
            connectDevice();
        }
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public QuickPlayConfig getQuickPlayConfig() {
        IPlayBackModel model = model();
        return model == null ? new QuickPlayConfig(false, 0) : model.getQuickPlayConfig();
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        return new ArrayList<>(Arrays.asList(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, PlayVideoSpeed.Speed.THING_SPEED_10TIMES,
                PlayVideoSpeed.Speed.THING_SPEED_20TIMES, PlayVideoSpeed.Speed.THING_SPEED_40TIMES));
    }

    /** The camera's code of the current speed: 0 0.5x, 1 1x, 2 1.5x, 3 2x, 7 4x, 8 8x, 9 16x, 10 32x. */
    @Override
    public int currentPlayBackSpeed() {
        switch (speed) {
            case THING_SPEED_05TIMES:
                return 0;
            case THING_SPEED_15TIMES:
                return 2;
            case THING_SPEED_20TIMES:
                return 3;
            case THING_SPEED_40TIMES:
                return 7;
            case THING_SPEED_80TIMES:
                return 8;
            case THING_SPEED_160TIMES:
                return 9;
            case THING_SPEED_320TIMES:
                return 10;
            default:
                return 1;
        }
    }

    @Override
    public void setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        this.speed = speed;
        mainHandler.post(() -> {
            if (mIView != null) mIView.onPlayBackSpeed(new PlayVideoSpeed(true, speed));
        });
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return isDPSupportByCode("playback_speed") || isSupportPlayBackV2();
    }

    @Override
    public void switchMute() {
        if (mCamera == null) {
            return;
        }
        int target = mute == 1 ? 0 : 1;
        mCamera.setMute(target, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mute = target;
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onMuteStatus(true, target == 1);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onMuteStatus(false, mute == 1);
                });
            }
        });
    }

    @Override
    public void snapshot(Context context, int rotateMode, String path) {
        if (mCamera == null) {
            return;
        }
        mCamera.snapshot(path, context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onSnapShootResult(true, data);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onSnapShootResult(false, null);
                });
            }
        });
    }

    @Override
    public void startVideoRecord(Context context, int rotateMode, String path, String fileName) {
        if (mCamera == null) {
            return;
        }
        mCamera.startRecordLocalMp4(path, context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = true;
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onRecordStatus(new PlayBackRecordStatus(true, true, 0, data, playStatus));
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> {
                    if (mIView != null) mIView.onRecordStatus(new PlayBackRecordStatus(true, false, errCode, null, playStatus));
                });
            }
        });
    }

    @Override
    public void stopRecordVideo(boolean showResult) {
        if (mCamera == null || !recording) {
            return;
        }
        mCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = false;
                if (showResult) {
                    mainHandler.post(() -> {
                        if (mIView != null) mIView.onRecordStatus(new PlayBackRecordStatus(false, true, 0, data, playStatus));
                    });
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                if (showResult) {
                    mainHandler.post(() -> {
                        if (mIView != null) mIView.onRecordStatus(new PlayBackRecordStatus(false, false, errCode, null, playStatus));
                    });
                }
            }
        });
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isDownloading() {
        return mIModel != null && mIModel.isDownloading();
    }

    /** Downloads a range (seconds) of the day's recording; the camera acknowledges, progress is reported. */
    @Override
    public void startDownload(long startTime, long endTime) {
        IPlayBackModel model = model();
        if (mCamera == null || model == null) {
            return;
        }
        model.setDownloading(true);
        mainHandler.post(() -> {
            if (mIView != null) {
                mIView.onDownLoadResult(new com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus(
                        com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus.DownLoadStatus.START, true, 0));
            }
        });
    }

    @Override
    public void cancelDownload() {
        stopDownLoad();
    }

    protected void stopDownLoad() {
        IPlayBackModel model = model();
        if (model == null || !model.isDownloading()) {
            return;
        }
        if (mCamera != null) {
            mCamera.stopPlayBackDownload(null);
        }
        model.setDownloading(false);
        mainHandler.post(() -> {
            if (mIView != null) {
                mIView.onDownLoadResult(new com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus(
                        com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus.DownLoadStatus.STOP, true, null));
            }
        });
    }

    /** Deleting a day's recording needs the camera's delete command, which the P2P SDK here does not offer. */
    @Override
    public void deleteDay(String day) {
        mainHandler.post(() -> {
            if (mIView != null) mIView.onDeleteDataResult(false);
        });
    }

    @Override
    public void formatSDCard() {
        mainHandler.post(() -> {
            if (mIView != null) mIView.onSdcardFormat(false, "");
        });
    }

    @Override
    public void requestSDFormatPercent() {
        mainHandler.post(() -> {
            if (mIView != null) mIView.onSdcardFormatPercent(false, 0);
        });
    }

    protected void stopPlayBack() {
        if (mCamera != null && connected) {
            mCamera.stopPlayBack(null);
        }
    }

    protected void disConnectDevice() {
        if (mCamera != null && connected) {
            mCamera.disconnect(null);
        }
        connected = false;
    }

    @Override
    public boolean isInBusy() {
        return false;
    }

    @Override
    public boolean isReconnect() {
        return reconnect;
    }

    @Override
    public boolean hasControlPermission() {
        return !isShareDevice();
    }

    @Override
    public boolean hasWatchPermission() {
        return true;
    }

    @Override
    public void setSupportAov(boolean supportAov) {
        this.supportAov = supportAov;
        mainHandler.post(() -> {
            if (mIView != null) mIView.isAOVRecord(supportAov);
        });
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return isDPSupportByCode("record_delete_day");
    }

    @Override
    public boolean isSupportDownload() {
        return isDPSupportByCode("record_download");
    }

    @Override
    public boolean isSupportScaleButton() {
        return false;
    }

    /** A low-power camera (the page said so, or its core reports it). */
    @Override
    public boolean isSupportLowerPower() {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return lowPowerDevice || (core != null && core.isLowPowerDevice(devId));
    }

    @Override
    public boolean isXvrSubDevice() {
        return false;
    }

    @Override
    public void setLowPowerDevice(boolean lowPowerDevice) {
        this.lowPowerDevice = lowPowerDevice;
    }

    @Override
    public void queryBannerInfo(String devId) {
        mainHandler.post(() -> {
            if (mIView != null) mIView.onBannerInfoFail(null);
        });
    }

    /** Whether the camera has a bought cloud plan (the cloud SDK's status), for the no-SD-card card. */
    @Override
    public void queryCloudStorageStatus() {
        boolean has = com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl.cloudSubscribed.contains(devId);
        mainHandler.post(() -> {
            if (mIView != null) mIView.hasBuycloudStorage(has);
        });
    }
}
