// Stand-in for the smart-home camera/IPC and P2P SDK (com.calverex): cameras are the in-memory SDK's
// devices of category "sp"/"smsxj"; sessions keep their state in memory and answer at once. No
// video flows, so snapshots fail; no memory card exists, so no recordings are found; no cloud plan
// is bought, so cloud storage reads as not subscribed.
package com.calverex.smart.camera.ipccamerasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.api.IThingIPCBird;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.api.IThingIPCVAS;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingIPCPluginImpl implements IThingIPCPlugin, IThingP2pPlugin {
    /** Cloud storage status of a camera without a bought plan. */
    public static final int CLOUD_NOT_SUBSCRIBED = 10000;
    public static final int CLOUD_SUBSCRIBED = 10010;
    /** Cameras with a bought cloud plan: none, unless a test adds one (no store exists here). */
    public static final java.util.Set<String> cloudSubscribed = java.util.concurrent.ConcurrentHashMap.newKeySet();
    static final int ERR_NOT_CONNECTED = -3, ERR_NO_DEVICE = -2, ERR_NO_FRAME = -1;

    private final DoorBellManager doorBellManager = new DoorBellManager();

    static DeviceBean device(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    static boolean isCamera(String devId) {
        DeviceBean d = device(devId);
        return d != null && ("sp".equals(d.getDeviceCategory()) || "smsxj".equals(d.getDeviceCategory()));
    }

    private final IThingIPCCore core = new IThingIPCCore() {
        @Override
        public boolean isIPCDevice(String devId) {
            return isCamera(devId);
        }

        @Override
        public boolean isLowPowerDevice(String devId) {
            DeviceBean d = device(devId);
            return d != null && d.getDps().containsKey("wireless_awake");
        }

        @Override
        public IThingSmartCameraP2P createCameraP2P(String devId) {
            return isCamera(devId) ? new CameraP2P() : null;
        }
    };

    @Override
    public IThingIPCDpHelper createIPCDpHelper(String devId) { return new IThingIPCDpHelper() { }; }

    @Override
    public IThingIPCCore getIPCInstance() { return core; }

    @Override
    public IThingIPCCloud getIPCCloudInstance() {
        return ThingCloudCamera::new;
    }

    @Override
    public IThingIPCDoorbell getIPCDoorbellInstance() {
        return new IThingIPCDoorbell() {
            @Override
            public IThingIPCDoorBellManager getIPCDoorBellManagerInstance() {
                return doorBellManager;
            }

            @Override
            public void wirelessWake(String devId) {
                DeviceBean d = device(devId);
                if (d != null) d.getDps().put("wireless_awake", true);
            }
        };
    }

    @Override
    public IThingIPCHomeProxy getIPCHomeProxy() { return new IThingIPCHomeProxy() { }; }

    @Override
    public IThingIPCBird getIPCBirdInstance() { return new IThingIPCBird() { }; }

    @Override
    public IThingIPCVAS getIPCVASInstance() { return new IThingIPCVAS() { }; }

    @Override
    public IThingIPCMsg getIPCMsg() { return new IThingIPCMsg() { }; }

    /** Pan-tilt codes are the camera's data-point codes. */
    @Override
    public IThingIPCPTZ getPTZInstance(String devId) {
        return new CameraPTZ(devId);
    }

    @Override
    public IThingIPCTool getIPCTool() { return new IThingIPCTool() { }; }

    @Override
    public IBuilder getP2PBuilder() { return new IBuilder() { }; }

    @Override
    public IThingP2P getP2P() { return new IThingP2P() { }; }

    static void ok(OperationDelegateCallBack cb, String data) {
        if (cb != null) cb.onSuccess(0, 0, data);
    }

    static void fail(OperationDelegateCallBack cb, int code) {
        if (cb != null) cb.onFailure(0, 0, code);
    }

    /** An SD-card camera records a piece of this length at the start of every hour of a day (up to now). */
    public static final int RECORD_PIECE_SECONDS = 600;

    static class CameraP2P implements IThingSmartCameraP2P {
        String devId, recordPath;
        boolean connected, previewing, playback, recording, talking;
        int mute = 1, clarity = 4;
        AbsP2pCameraListener listener;
        Object view;

        @Override
        public void connect(String devId, OperationDelegateCallBack callBack) {
            DeviceBean d = device(devId);
            if (d == null || !Boolean.TRUE.equals(d.getIsOnline())) {
                fail(callBack, ERR_NO_DEVICE);
                return;
            }
            this.devId = devId;
            connected = true;
            if (listener != null) listener.onSessionStatusChanged(this, 0, 0);
            ok(callBack, devId);
        }

        @Override
        public void connectPlayback() {
            playback = connected;
        }

        @Override
        public boolean isConnecting() { return connected; }

        @Override
        public void disconnect(OperationDelegateCallBack callBack) {
            // only a session that was open reports its change
            boolean wasConnected = connected;
            connected = previewing = playback = recording = talking = false;
            if (wasConnected && listener != null) listener.onSessionStatusChanged(this, 0, -1);
            ok(callBack, devId);
        }

        @Override
        public void generateCameraView(Object view) { this.view = view; }

        @Override
        public void registerP2PCameraListener(AbsP2pCameraListener listener) { this.listener = listener; }

        @Override
        public void removeOnP2PCameraListener() { listener = null; }

        @Override
        public void destroyP2P() { connected = previewing = playback = recording = talking = false; listener = null; view = null; }

        @Override
        public void startPreview(OperationDelegateCallBack callBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            previewing = true;
            ok(callBack, String.valueOf(clarity));
        }

        @Override
        public void stopPreview(OperationDelegateCallBack callBack) {
            previewing = false;
            ok(callBack, "");
        }

        /** Album file play: acknowledged while connected; the first (blank) frame comes at the start second. */
        @Override
        public void startPlayAlbumFile(int startTime, String albumName, String fileName, boolean thumbnail,
                                       OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            playback = true;
            ok(callBack, fileName);
            if (listener != null) {
                listener.onReceiveFrameYUVData(0, null, null, null,
                        new com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo(0, 0, 0, startTime, true), this);
            }
        }

        @Override
        public void stopPlayAlbumFile(OperationDelegateCallBack callBack) {
            playback = false;
            ok(callBack, "");
        }

        @Override
        public int getMute() { return mute; }

        @Override
        public void setMute(int mute, OperationDelegateCallBack callBack) {
            this.mute = mute;
            ok(callBack, String.valueOf(mute));
        }

        @Override
        public boolean isRecording() { return recording; }

        @Override
        public void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack) {
            if (!previewing && !playback) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            recording = true;
            recordPath = path;
            ok(callBack, path);
        }

        @Override
        public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
            if (!recording) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            recording = false;
            ok(callBack, recordPath);
        }

        @Override
        public void stopRecordLocalMp4(com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig config, OperationDelegateCallBack callBack) {
            stopRecordLocalMp4(callBack);
        }

        @Override
        public void snapshotWithConfig(Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
            snapshot(config.getDictionary(), context, callBack);
        }

        /** Intelligent video analysis (motion frames) on or off. */
        boolean iva;

        @Override
        public void setEnableIVA(boolean enable) { iva = enable; }

        @Override
        public void snapshot(String path, Context context, OperationDelegateCallBack callBack) {
            fail(callBack, connected ? ERR_NO_FRAME : ERR_NOT_CONNECTED);
        }

        @Override
        public void snapshot(String dir, String name, Context context, OperationDelegateCallBack callBack) {
            fail(callBack, connected ? ERR_NO_FRAME : ERR_NOT_CONNECTED);
        }

        @Override
        public boolean isTalking() { return talking; }

        @Override
        public void startAudioTalk(OperationDelegateCallBack callBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            talking = true;
            ok(callBack, "");
        }

        @Override
        public void stopAudioTalk(OperationDelegateCallBack callBack) {
            talking = false;
            ok(callBack, "");
        }

        /** No recordings exist, so the requested span has nothing to play. */
        @Override
        public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
            fail(callBack, playback ? ERR_NO_FRAME : ERR_NOT_CONNECTED);
        }

        @Override
        public void pausePlayBack(OperationDelegateCallBack callBack) { fail(callBack, ERR_NO_FRAME); }

        @Override
        public void resumePlayBack(OperationDelegateCallBack callBack) { fail(callBack, ERR_NO_FRAME); }

        @Override
        public void stopPlayBack(OperationDelegateCallBack callBack) { ok(callBack, ""); }

        @Override
        public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            this.clarity = clarity;
            ok(callBack, String.valueOf(clarity));
        }

        @Override
        public void getVideoClarity(OperationDelegateCallBack callBack) {
            if (connected) ok(callBack, String.valueOf(clarity));
            else fail(callBack, ERR_NOT_CONNECTED);
        }

        /** Whether the camera's SD card holds recordings: its "sd_status" data point is 1 (normal) or 3 (full). */
        private boolean hasRecords() {
            Integer state = new CameraPTZ(devId).getCurrentValue("sd_status", Integer.class);
            return state != null && (state == 1 || state == 3);
        }

        @Override
        public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            StringBuilder days = new StringBuilder();
            if (hasRecords()) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                for (int day = 1; day <= 31; day++) {
                    java.util.Calendar d = java.util.Calendar.getInstance();
                    d.setLenient(false);
                    d.clear();
                    d.set(year, month - 1, day);
                    try {
                        d.getTimeInMillis();
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                    if (d.after(c)) break;
                    if (days.length() > 0) days.append(',');
                    days.append(String.format(java.util.Locale.US, "\"%02d\"", day));
                }
            }
            ok(callBack, "{\"DataDays\":[" + days + "]}");
        }

        @Override
        public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
            if (!connected) {
                fail(callBack, ERR_NOT_CONNECTED);
                return;
            }
            StringBuilder items = new StringBuilder();
            int count = 0;
            if (hasRecords()) {
                long now = System.currentTimeMillis() / 1000;
                java.util.Calendar d = java.util.Calendar.getInstance();
                d.clear();
                d.set(year, month - 1, day);
                long dayStart = d.getTimeInMillis() / 1000;
                for (int hour = 0; hour < 24; hour++) {
                    long start = dayStart + hour * 3600L;
                    if (start > now) break;
                    if (count++ > 0) items.append(',');
                    items.append("{\"startTime\":").append(start).append(",\"endTime\":").append(start + RECORD_PIECE_SECONDS).append(",\"type\":0}");
                }
            }
            ok(callBack, "{\"count\":" + count + ",\"items\":[" + items + "]}");
        }
    }

    /** Doorbell calls by message id; observers hear of each change, unanswered calls time out. */
    static class DoorBellManager implements IThingIPCDoorBellManager {
        final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();
        final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper());
        int ringTimeOut = 25;
        boolean ignoreWhenCalling;

        @Override
        public void addObserver(ThingSmartDoorBellObserver observer) {
            if (!observers.contains(observer)) observers.add(observer);
        }

        @Override
        public void removeObserver(ThingSmartDoorBellObserver observer) {
            observers.remove(observer);
        }

        @Override
        public void generateCallModel(String devId, String extra, String messageId, long time) {
            if (messageId == null || calls.containsKey(messageId)) return;
            if (ignoreWhenCalling) {
                for (ThingDoorBellCallModel c : calls.values()) if (!c.isHungUp() && !c.isCanceled()) return;
            }
            ThingDoorBellCallModel call = new ThingDoorBellCallModel(devId, messageId, extra, time);
            calls.put(messageId, call);
            DeviceBean d = device(devId);
            for (ThingSmartDoorBellObserver o : observers) o.doorBellCallDidReceivedFromDevice(call, d);
            handler.postDelayed(() -> {
                if (!call.isAnsweredBySelf() && !call.isHungUp() && !call.isCanceled()) {
                    call.setCanceled(true);
                    for (ThingSmartDoorBellObserver o : observers) o.doorBellCallDidCanceled(call, true);
                }
            }, ringTimeOut * 1000L);
        }

        @Override
        public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
            return messageId == null ? null : calls.get(messageId);
        }

        @Override
        public void answerDoorBellCall(String messageId) {
            ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
            if (call != null && !call.isCanceled()) call.setAnsweredBySelf(true);
        }

        @Override
        public void hangupDoorBellCall(String messageId) {
            ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
            if (call == null || call.isHungUp()) return;
            call.setHungUp(true);
            for (ThingSmartDoorBellObserver o : observers) o.doorBellCallDidHangUp(call);
        }

        @Override
        public void refuseDoorBellCall(String messageId) {
            ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
            if (call == null || call.isCanceled()) return;
            call.setCanceled(true);
            for (ThingSmartDoorBellObserver o : observers) o.doorBellCallDidCanceled(call, false);
        }

        @Override
        public void setDoorbellRingTimeOut(int seconds) {
            ringTimeOut = seconds;
        }

        @Override
        public void setIgnoreWhenCalling(boolean ignore) {
            ignoreWhenCalling = ignore;
        }
    }
}
