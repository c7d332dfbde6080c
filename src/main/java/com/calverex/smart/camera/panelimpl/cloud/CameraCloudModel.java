/*
 * Drives one device's cloud-storage features through the inherited SDK object mCloudCamera. These
 * cover day, timeline, motion-range and AI-tag queries, playback, mute, speed, snapshots, local
 * recording and downloads, along with service-status, URL and share-permission lookups done
 * through business objects. Results go back as messages posted to the SafeHandler given to the
 * constructor, while callbacks cache data in fields that the getters hand out as live references.
 * Motion ranges pass through a chain: the full list yields the distinct AI tag list, the tag
 * selections then filter the ranges and AI pieces, and ranges are grouped by hour. onResume and
 * onPause toggle isFront, which gates the timeline, motion and play requests, and play commands
 * run on new RxJava threads while recording their progress in playState.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus.PlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * CameraCloudModel
 * <p>
 * Implements the cloud storage data model for cameras, responsible for:
 * <ul>
 *     <li>Cloud day list / time piece / AI detection tag management</li>
 *     <li>Cloud playback control (play / pause / resume / seek / speed)</li>
 *     <li>Cloud recording and snapshot features</li>
 *     <li>Cloud storage service status query</li>
 *     <li>AI detection config query and sorting</li>
 *     <li>Shared device permission control</li>
 *     <li>Mute control</li>
 * </ul>
 * Uses RxJava to run cloud playback operations on background threads.
 */
public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel, OnDeviceChangedListener {
    /**
     * Passed unchanged as the limit argument of getMotionDetectionInfo, together with offset, in
     * getMotionDetectByRange.
     */
    protected static final int LIMIT = -1;
    protected static final String TAG = "[CLOUD]CameraCloudModel";

    /**
     * codecId, curHeight and curWidth hold the format of the last decoded frame, and the
     * frame-info overload of onReceiveFrameYUVData compares each new frame against them. All three
     * start at 0.
     */
    private int codecId;
    private int curFragmentId;
    private int curHeight;
    private int curWidth;
    /**
     * Set true only when a download start succeeds, and cleared on start failure, on finish and on
     * stop. onSessionStatusChanged reads it to stop a running download.
     */
    private boolean isDownloading;
    /**
     * Makes initCloudCamera create the SDK cloud device once. clearCache resets it, so a later
     * init call creates the device again.
     */
    private boolean isInitCamera;
    /**
     * Written by the start and stop record callbacks. A session status change or a change in frame
     * format stops the recording while this is true.
     */
    private boolean isRecording;
    /**
     * True from the start of getMotionDetectByRange until either of its callbacks returns.
     */
    protected boolean isRequestMotionDetect;
    /**
     * Built once from the "ipc" domain entry plus query parameters. Later getCloudStorageUrl calls
     * post it again without a request, even when they pass a different homeId.
     */
    private String mCloudServiceUrl;
    /**
     * Updated from each frame's timestamp by the timestamped onReceiveFrameYUVData overload and
     * reset to 0 by clearCache.
     */
    private long mCurrentPlayTimestamp;
    private String mIpcUrl;
    /**
     * Holds the isClick value of the last pause that succeeded. isClickPause returns it.
     */
    private boolean mIsClick;

    /**
     * Created lazily by uploadPlayError or getCloudStorageUrl and destroyed in onDestroy.
     */
    private CloudBusiness mHBusiness;

    protected IThingMqttCameraDeviceManager mMQTTCamera;
    protected CloudDayBean mCurrentDayBean;
    protected List<TimePieceBean> mTimePieceList = new ArrayList<>();
    protected List<AITimePieceBean> mAITimePieceList = new ArrayList<>();
    /**
     * Holds the full result of the last non-empty motion query. Both the tag list and the hourly
     * groups are derived from this list.
     */
    protected List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    /**
     * The filtered subset of mTimeRangeList that getmTimeRangeList returns.
     * filterMotionDetectByAITag rebuilds it.
     */
    protected List<TimeRangeBean> mTimeRangeResultList = new ArrayList<>();
    //cloud variables
    protected List<CloudTimeRangeGroupBean> mTimeRangeGroupList = new LinkedList<>();
    /**
     * The piece to play next. It is set to the first timeline piece by getTimeLineInfo, or by
     * setWaitingTimePiece. Without it, playCloudDataWithStartTime reports an error, and a -1/-1
     * request starts at this piece's start time.
     */
    protected TimePieceBean mWaitingTimePiece;
    private List<Integer> mPrefixs = new ArrayList<>();
    /**
     * A single instance that queryAITagList overwrites field by field and whose event list
     * filterAITagByMotionDetect replaces. A reference taken from getAIDetectConfigBean therefore
     * sees both updates.
     */
    private AIDetectConfigBean mAIDetectConfigBean = new AIDetectConfigBean();
    protected int offset = 0;
    /**
     * Cached mute state, starting at 1. getMuteValue and a successful setMuteValue update it,
     * while setPauseMute leaves it alone so that setResumeMute can restore it.
     */
    private int muteValue = 1;
    /**
     * Written from RxJava threads and SDK callbacks and read through getPlayState. Each play
     * command sets PREVIEW_PLAY before its SDK call, and the callback then sets the final state.
     */
    protected PlayStatus playState = PlayStatus.NONE;
    private List<CloudDayBean> mDayBeanList = new ArrayList<>();
    /**
     * The key returned by the last successful service status query, and empty until that query
     * succeeds.
     */
    private String mEncryptKey = "";
    /**
     * The playback speed the SDK last confirmed, which is 1 before any change succeeds.
     */
    private int lastMultiple = 1;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Non-null while a share-permission lookup is running, or after a lookup ended without a
     * failure callback. While it is non-null, getShareControlPermission answers from canWatch and
     * canManage without a new request.
     */
    private PanelBusiness panelBusiness;
    /**
     * canWatch and canManage both default to true. Each one changes only when its permission code
     * appears in a returned list.
     */
    private boolean canWatch = true;
    private boolean canManage = true;

    /**
     * Used to clear cloud storage cache data
     */
    private void clearCache() {
        mDayBeanList.clear();
        mTimePieceList.clear();
        mTimeRangeList.clear();
        mPrefixs.clear();
        setCurrentPlayTimestamp(0);
        // Resetting this flag lets the next initCloudCamera call create the cloud device again
        // after the caches have been dropped.
        isInitCamera = false;
    }

    /**
     * Relies on the base constructor to set mCloudCamera and mHandler. The slice-play-start
     * listener registered here forwards non-empty data as message 2222 and is unregistered in
     * onDestroy. The MQTT manager receives this instance in two argument slots, and the device
     * listener it registers here is unregistered in onDestroy.
     */
    public CameraCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        if (mCloudCamera != null) {
            mCloudCamera.registerSlicePlayStartListener(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (!TextUtils.isEmpty(data))
                        mHandler.sendMessage(MessageUtil.getMessage(2222, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
    }

    /**
     * Uses the phone's default time zone, unlike playCloudDataWithStartTime, which passes the
     * device zone to the two-argument overload.
     */
    public static long getTodayEnd(long time) {
        return getTodayEnd(time, TimeZone.getDefault());
    }

    /**
     * Uploads the cloud storage log for selected playback errors
     */
    private void uploadPlayError(int errCode, String response) {
        if (mHBusiness == null) {
            mHBusiness = new CloudBusiness();
        }
        if (errCode != -30001 && errCode != -20003) {
            return;
        }
        mHBusiness.uploadCloudStorageLog(response);
    }

    @Override
    public void clearTimeRangeData() {
        L.i(TAG, "clearTimeRangeData");
        mTimeRangeList.clear();
        mAITimePieceList.clear();
    }

    @Override
    public void deleteSelectCloudData(boolean isEvent, long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }
        // The device's time zone ID is converted by getTimezoneGCMById into the zone form the
        // delete call takes. startTime and endTime are passed through unchanged.
        String timeZoneStrId = CameraTimeUtil.getTimeZone(getDevId()).getID();
        mCloudCamera.deleteCloudVideo(getDevId(), startTime, endTime, isEvent, CameraTimeUtil.getTimezoneGCMById(timeZoneStrId), new IThingResultCallback<String>() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1, error));
            }

            @Override
            public void onSuccess(String response) {
                // Any queued 2078 message is dropped before the 2210 result is posted, so that
                // message is not delivered after the deletion.
                mHandler.removeMessages(2078);
                mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
            }
        });
    }

    /**
     * Filter the tags of motion detection
     */
    public void filterAITagByMotionDetect() {
        // Collects the distinct AI codes found in mTimeRangeList, in order of first appearance,
        // and takes the icon and description from the first event carrying each code. For example,
        // ranges holding [person] and [car, person] give person, then car. Ranges with a null or
        // empty AI list add nothing.
        List<String> aiCodes = new ArrayList<>();
        List<AIDetectEventBean> eventList = new ArrayList<>();
        for (TimeRangeBean  timeRangeBean: mTimeRangeList) {
            if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                continue;
            }
            for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                if (!aiCodes.contains(aiEventBean.getAiCode())) {
                    aiCodes.add(aiEventBean.getAiCode());
                    AIDetectEventBean aiDetectEventBean = new AIDetectEventBean();
                    aiDetectEventBean.setAiCode(aiEventBean.getAiCode());
                    aiDetectEventBean.setAiCodeIcon(aiEventBean.getAiCodeIcon());
                    aiDetectEventBean.setAiCodeDesc(aiEventBean.getAiCodeDesc());
                    eventList.add(aiDetectEventBean);
                }
            }
        }
        // Replaces the whole event list with newly built beans. getSelectedAiCodes then reads its
        // selections from these beans.
        getAIDetectConfigBean().setHasEventAIItemList(eventList);
    }

    /**
     * Filter cloud records based on the selected tags
     */
    public void filterMotionDetectByAITag() {
        String codes = getSelectedAiCodes();
        String[] tems = codes.split(",");
        // The result list is cleared first, so it always reflects the current selection applied to
        // mTimeRangeList. When nothing is selected (the string is empty), or when the only code is
        // "all", every range is copied, including ranges without AI events.
        mTimeRangeResultList.clear();
        if(TextUtils.isEmpty(codes)){
            mTimeRangeResultList.addAll(mTimeRangeList);
            return;
        }
        if(tems.length == 1 && "all".equals(tems[0])){
            mTimeRangeResultList.addAll(mTimeRangeList);
            return;
        }
        // A range is kept when any of its AI events matches a selected code, and break adds it
        // only once. For example, with the selection "person,car" and ranges A[person, car],
        // B[dog] and C[], only A is kept. Ranges without AI events are dropped.
        List<String> codeList = Arrays.asList(tems);
        for (TimeRangeBean  timeRangeBean: mTimeRangeList) {
            if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                continue;
            }
            for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                if (codeList.contains(aiEventBean.getAiCode())) {
                    mTimeRangeResultList.add(timeRangeBean);
                    break;
                }
            }
        }
    }

    @Override
    public void generateMonitor(Object obj) {
        // Objects that do not implement IRegistorIOTCListener are ignored, and no message is sent
        // for them.
        if (mCloudCamera != null && obj instanceof IRegistorIOTCListener) {
            mCloudCamera.generateCloudCameraView((IRegistorIOTCListener)obj);
        }
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mAIDetectConfigBean;
    }

    /**
     * Gets the day list of cloud storage data
     */
    @Override
    public void getCloudStorageDayList(final int secondType) {
        // Returns without posting anything when the device bean is missing. On success every day
        // is tagged with the device zone ID.
        if (mDeviceBean == null) {
            return;
        }
        final String timeZoneId = CameraTimeUtil.getTimeZone(getDevId()).getID();
        mCloudCamera.getCloudDays(mDeviceBean.getDevId(), timeZoneId, new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> result) {
                // The list is cleared and refilled in place, and only on success.
                // getCloudStorageDays returns this same instance, so holders of the list see the
                // new days.
                mDayBeanList.clear();
                for (CloudDayBean cloudDayBean : result) {
                    cloudDayBean.setTimeZoneId(timeZoneId);
                }
                mDayBeanList.addAll(result);
                // The result code depends on whether the list is empty and whether secondType is
                // 10010. For example, secondType 10010 with three days gives 10003, and any other
                // secondType with no days gives 10005. Errors always post 10006.
                int resultCode;
                if (result.isEmpty()) {
                    if (secondType == 10010) {
                        resultCode = 10002;
                    } else {
                        resultCode = 10005;
                    }
                } else {
                    if (secondType == 10010) {
                        resultCode = 10003;
                    } else {
                        resultCode = 10004;
                    }
                }
                mHandler.sendMessage(MessageUtil.getMessage(2072, 0, resultCode));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getMessage(2072, 1, 10006));
            }
        });
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        // Returns the live list, whose day statuses setCurrentCloudBean changes in place.
        return mDayBeanList;
    }

    /**
     * Query the current state of the cloud storage service
     */
    @Override
    public void getCloudStorageState() {
        if (mCloudCamera != null) {
             mCloudCamera.queryCloudServiceStatus(mDeviceBean.getDevId(), new IThingResultCallback<CloudStatusBean>() {
                @Override
                public void onSuccess(CloudStatusBean result) {
                    // The key is stored before the 2100 message is posted, so a handler that
                    // reacts to the status can already read it through getEncryptKey.
                    mEncryptKey = result.getKey();
                    mHandler.sendMessage(MessageUtil.getMessage(2100, 0,
                            result.getStatus()));
                }
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A non-numeric error code throws NumberFormatException here and is then
                    // reported as 10006.
                    try {
                        Integer errWhat = Integer.valueOf(errorCode);
                        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, errWhat));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
                    }
                }
             });
        } else {
            // Without an SDK camera, the same failure code 10006 is posted as for a non-numeric
            // error code.
            mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
        }
    }

    /**
     * Obtains the cloud storage URL
     */
    @Override
    public void getCloudStorageUrl(final long homeId) {
        // A URL that has already been built is reused, and homeId only affects the first
        // successful build.
        if (!TextUtils.isEmpty(mCloudServiceUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
        } else {
            if (mHBusiness == null) {
                mHBusiness = new CloudBusiness();
            }
            mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    if (cloudUrlBeans == null) {
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                        return;
                    }
                    for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                            String param = "?instanceId=" + getUUID() + "&deviceId=" + getDevIdForCloudUrl() + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + homeId;
                            mCloudServiceUrl = mIpcUrl + param;
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }
        // Requests the playback URLs for the range, wraps each one as {"url": ...} in a JSON
        // array, logs it and hands the text to an ACTION_SEND intent.
        mCloudCamera.getCloudUrls(getDevId(), startTime, endTime, false, new IThingResultCallback<CloudUrlsBean>() {
            @Override
            public void onSuccess(CloudUrlsBean cloudUrlsBean) {
                if (cloudUrlsBean == null || cloudUrlsBean.getUrls() == null) {
                    L.d(TAG, "getCloudUrls error: result=" + cloudUrlsBean);
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (String url : cloudUrlsBean.getUrls()) {
                    JSONObject item = new JSONObject();
                    item.put("url", url);
                    jsonArray.add(item);
                }
                String data = jsonArray.toJSONString();
                // Logs the text in slices of 2000 characters, at most 100 slices. For example, a
                // length of 4500 logs [0,2000) and [2000,4000), then end reaches 6000, which is at
                // least 4500, so [4000,4500) is logged and the loop stops. Text past 200,000
                // characters is not logged, but the intent still carries the whole string.
                int length = data.length();
                int start = 0;
                int end = 2000;
                L.i(TAG, "getCloudUrls begin");
                for (int i=0; i<100; i++) {
                    if (length <= end) {
                        L.i(TAG, "getCloudUrls data=" + data.substring(start, length));
                        break;
                    }
                    L.i(TAG, "getCloudUrls data=" + data.substring(start, end));
                    start = end;
                    end += 2000;
                }
                L.i(TAG, "getCloudUrls end");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, data);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, which
                // Android otherwise rejects.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getContext().startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d(TAG, "getCloudUrls error: " + errorMessage);
            }
        });
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mCurrentDayBean;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mCurrentPlayTimestamp;
    }

    @Override
    public String getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public int getLastMultiple() {
        return lastMultiple;
    }

    /**
     * Get motion detection information
     */
    @Override
    public void getMotionDetectByRange(long date, long endDate) {
        // Ignored while isFront is false, that is, after onPause and before onResume. The busy
        // flag is raised before the request is sent.
        if (!isFront) {
            L.w(TAG, "getMotionDetectByRange, not front");
            return;
        }
        isRequestMotionDetect = true;
        mCloudCamera.getMotionDetectionInfo(mDeviceBean.getDevId(), "all", date, endDate
        , offset, CameraCloudModel.LIMIT, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                isRequestMotionDetect = false;
            }

            @Override
            public void onSuccess(List<TimeRangeBean> result) {
                // Generates an ai type list
                if (result == null || result.isEmpty()) {
                    // A null or empty result posts -1 in both messages and leaves the previous
                    // ranges, filtered list and groups in place.
                    mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, -1));
                } else {
                    // The order matters: the tag list is rebuilt first so that the filter reads
                    // selections from the fresh beans. The hourly groups are then built from the
                    // full list, not from the filtered one.
                    mTimeRangeList.clear();
                    mTimeRangeList.addAll(result);
                    filterAITagByMotionDetect();
                    filterMotionDetectByAITag();
                    mTimeRangeGroupList = getTimeRangeGroups(mTimeRangeList);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, 0));

                }
                isRequestMotionDetect = false;
            }
        });
    }

    /**
     * Filter cloud recordings based on label data
     */
    @Override
    public void getMotionDetectLocalByAITag() {
        // Reapplies the current tag selection to the cached ranges without any network call. It
        // posts -1 when no ranges are cached.
        if (mTimeRangeList.size() > 0) {
            filterMotionDetectByAITag();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    @Override
    public int getMuteValue() {
        // Returns 1 without an SDK camera. Otherwise the SDK value is also cached in muteValue,
        // which setResumeMute and switchMuteValue use.
        if (mCloudCamera == null) {
            return 1;
        }
        muteValue = mCloudCamera.getCloudMute();
        return muteValue;
    }

    @Override
    public PlayStatus getPlayState() {
        return playState;
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * Obtain the selected label type
     */
    @Override
    public String getSelectedAiCodes() {
        // Joins the codes of the selected beans with commas and drops the trailing comma. For
        // example, selected beans A and C give "A,C". It returns an empty string when nothing is
        // selected or the list is null.
        StringBuilder codes = new StringBuilder();
        if (getAIDetectConfigBean() != null && getAIDetectConfigBean().getHasEventAIItemList() != null) {
            for (int i = 0; i< getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                AIDetectEventBean bean = getAIDetectConfigBean().getHasEventAIItemList().get(i);
                if (bean.isSelected()) {
                    codes.append(bean.getAiCode()).append(",");
                }
            }
            if (codes.toString().length() > 0) {
                codes.deleteCharAt(codes.length() - 1);
            }
        }
        return codes.toString();
    }

    /**
     * Obtain the operation rights of the cloud storage function of this device by the shared account.
     */
    @Override
    public void getShareControlPermission() {
        // Devices that are not shared always get true for both 2220 and 2221, without any request.
        if (isShare()) {
            // The first call on a shared device starts a two-step lookup. It first checks whether
            // the share-permission ability is open, then fetches the permission list.
            if (panelBusiness == null) {
                panelBusiness = new PanelBusiness();
                panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String apiName) {
                        mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                        mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                        // Clearing the business object on failure makes the next call retry the
                        // lookup. Until then, each failure reports both permissions as granted.
                        panelBusiness = null;
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String apiName) {
                        // A missing or closed ability reports both permissions as granted. The
                        // business object stays set, so later calls answer from canWatch and
                        // canManage.
                        if (productAbilityVO == null || !productAbilityVO.isOpen() || panelBusiness == null) {
                            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                            return;
                        }
                        panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {

                            @Override
                            public void onFailure(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String apiName) {
                                mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                                mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                                panelBusiness = null;
                            }
                            @Override
                            public void onSuccess(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String apiName) {
                                if (sharedDeviceAuthorizedBeans == null) {
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
                                } else {
                                    // Codes that are absent from the list leave the previous value
                                    // of canWatch or canManage unchanged. A value of 1 grants the
                                    // permission, and any other value denies it.
                                    for (SharedDeviceAuthorizedBean bean : sharedDeviceAuthorizedBeans) {
                                        if (TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())) {
                                            //If it can be watched, otherwise not
                                            canWatch = bean.getAuthorizedValue() == 1;
                                        }
                                        if (TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())) {
                                            //Whether cloud storage may be managed
                                            canManage = bean.getAuthorizedValue() == 1;
                                        }

                                    }
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
                                }
                            }
                        });

                    }
                });

            } else {
                // A lookup is running or has already finished, so the cached values, defaulting to
                // true, are reported.
                mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
            }
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
        }
    }

    /**
     * Loads the time pieces of the given range and collects their AI tags
     */
    @SuppressLint("CheckResult")
   @Override
    public void getTimeLineInfo(final long startTime, final long endTime) {
        // Ignored while the panel is not in front. playState moves from PREVIEW_PLAY to
        // PREVIEW_LOAD_STREAM on success, or to PREVIEW_PLAY_ERROR with code -1301 on error.
        if (!isFront) {
            L.w(TAG, "getTimeLineInfo, not front");
            return;
        }
        playState = PlayStatus.PREVIEW_PLAY;
        mCloudCamera.getTimeLineInfo(mDeviceBean.getDevId(), startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                playState = PlayStatus.PREVIEW_PLAY_ERROR;
                mHandler.sendMessage(MessageUtil.getMessage(2074, 1, -1301));
            }

            @Override
            public void onSuccess(List<TimePieceBean> result) {
                playState = PlayStatus.PREVIEW_LOAD_STREAM;
                mTimePieceList.clear();
                if (result != null && !result.isEmpty()) {
                    mTimePieceList.addAll(result);
                    //Collect the AI tags of all time pieces
                    mAITimePieceList.clear();
                    for (TimePieceBean timePieceBean : result) {
                        if (timePieceBean.getAiDetectList() == null || timePieceBean.getAiDetectList().isEmpty()) {
                            continue;
                        }
                        for (AITimePieceBean aiTimePieceBean : timePieceBean.getAiDetectList()) {
                            // Times are compared in seconds, and negative durations are dropped as
                            // well. For example, a tag from 100 to 259300 lasts 259200 seconds,
                            // exactly three days, so it is skipped.
                            long dur = aiTimePieceBean.getEndTime() - aiTimePieceBean.getStartTime();
                            //Keep only ai tag data shorter than 3 days
                            if (dur < 0 || dur >= 3 * 24 * 3600) {
                                continue;
                            }
                            mAITimePieceList.add(aiTimePieceBean);
                        }
                    }
                    // The first piece becomes the waiting piece and the 2074 payload, and 2075
                    // follows. An empty result posts 2074 with a null payload and leaves the
                    // waiting piece unchanged.
                    mWaitingTimePiece = mTimePieceList.get(0);
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, mTimePieceList.get(0)));
                    mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                }
            }
        });
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return mTimeRangeGroupList;
    }

    /**
     * Group data by hour based on timestamp
     *
     * @param timeRangeList Incoming timestamp
     */
    public List<CloudTimeRangeGroupBean> getTimeRangeGroups(List<TimeRangeBean> timeRangeList) {
        // A LinkedHashMap keeps the hour keys in the order they are first seen. Start times are in
        // seconds, so they are scaled by 1000 for formatting in the device zone. Each group's
        // start time is that of its first range. For example, ranges at 10:05, 10:40 and 11:10
        // give two groups, holding two ranges and one range.
        Map<String, CloudTimeRangeGroupBean> eventRecordGroupMap = new LinkedHashMap<>();
        String devId = getDevId();
        for (int i = 0; i < timeRangeList.size(); i++) {
            TimeRangeBean timeRangeBean = timeRangeList.get(i);
            //Regroup data by hour
            String key = CameraTimeUtil.timeHourFormat(timeRangeBean.getStartTime() * 1000L, devId);
            // Check if group already exists
            if (eventRecordGroupMap.containsKey(key)) {
                // A later range whose hour matches an existing key joins that group even if ranges
                // from other hours came between them.
                eventRecordGroupMap.get(key).putTimeRange(timeRangeBean);
            } else {
                    CloudTimeRangeGroupBean group = new CloudTimeRangeGroupBean(key, timeRangeBean.getStartTime(), new LinkedList<>());
                    group.putTimeRange(timeRangeBean);
                    eventRecordGroupMap.put(key, group);
            }
        }
        L.i(TAG, "getTimeRangeGroups: keys=" + eventRecordGroupMap.keySet());
        return new LinkedList<>(eventRecordGroupMap.values());
    }


    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public List<AITimePieceBean> getmAITimePieceList() {
        // With no selection, or with "all" anywhere among the codes, the shared list itself is
        // returned. Otherwise a new list holds only the pieces whose code is selected. For
        // example, "car" keeps car pieces and drops person pieces.
        String aiCodes = getSelectedAiCodes();
        if(!TextUtils.isEmpty(aiCodes)){
            List<String> codeList = Arrays.asList(aiCodes.split(","));
            //If it contains all, then do not filter
            if(codeList.contains("all")){ return mAITimePieceList; }
            List<AITimePieceBean> filterList = new ArrayList<>();
            for (AITimePieceBean bean : mAITimePieceList) {
                if (codeList.contains(bean.getAiCode())) {
                    filterList.add(bean);
                }
            }
            return filterList;
        }
        return mAITimePieceList;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeResultList;
    }

    /**
     * Initialize the cloud service camera
     */
    @Override
    public void initCloudCamera() {
        // Needs the SDK camera and the device bean. The device is created in the app cache
        // directory only once, until clearCache resets the flag.
        if (mCloudCamera == null || mDeviceBean == null || isInitCamera) {
            return;
        }
        mCloudCamera.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), mDeviceBean.getDevId());
        isInitCamera = true;
    }

    @Override
    public boolean isClickPause() {
        return mIsClick;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return isRequestMotionDetect;
    }

    public boolean isShare() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    /**
     * Whether the device supports one of the AOV recording dps
     */
    @Override
    public boolean isSupportAov() {
        // True when any of the three AOV DP codes is supported, and false when no MQTT manager
        // exists.
        return mMQTTCamera != null && (mMQTTCamera.querySupportByDPCode("record_mode_aov_switch") ||
                mMQTTCamera.querySupportByDPCode("record_aov_mode") ||
                mMQTTCamera.querySupportByDPCode("record_aov_mode_customize"));
    }

    /**
     * Release the reference to cloud storage
     */
    @Override
    public void onDestroy() {
        // The base class is torn down first. MQTT listeners are then removed, the SDK camera and
        // its slice listener are released, the business objects are destroyed, and finally the
        // caches and the disposable container are cleared.
        super.onDestroy();
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        playState = PlayStatus.NONE;
        if (mCloudCamera != null) {
            mCloudCamera.deinitCloudCamera();
            mCloudCamera.unRegisterSlicePlayStartListener();
        }
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        clearCache();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onPause() {
        L.i(TAG, "onPause");
        // Leaving the front blocks the gated requests and removes this instance as the SDK's P2P
        // listener. onResume restores both.
        isFront = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, frameRate, isKeyFrame, timestamp, progress, duration, camera);
        // Each decoded frame's timestamp becomes the current play position returned by
        // getCurrentPlayTimestamp.
        setCurrentPlayTimestamp(timestamp);
    }



    @Override
    public void onResume() {
        L.i(TAG, "onResume");
        isFront = true;
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, final int errorCode) {
        super.onSessionStatusChanged(camera, sessionId, errorCode);
        // Any session status change stops a running local recording and a running download after
        // the base class has handled the change.
        if (isRecording) {
            stopCloudRecordLocalMP4();
        }
        if (isDownloading) {
            stopCloudDataDownload();
        }
    }

    @Override
    public void pausePlayCloudVideo(final boolean isClick) {
        if (mCloudCamera == null) {
            return;
        }
        // The emitter completes right after the SDK call, so this chain only runs that call on a new thread.
        // PREVIEW_PLAY marks the request as in flight until a callback sets the final state.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.i(TAG, "pausePlayCloudVideo, playState=" + playState +
                        ",thread=" + Thread.currentThread().getName());
                playState = PlayStatus.PREVIEW_PLAY;
                mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // mIsClick is recorded only when the pause succeeds.
                        mIsClick = isClick;
                        playState = PlayStatus.PLAY_PAUSE;
                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // A failed pause changes only playState and posts no message.
                        playState = PlayStatus.PLAY_ERROR;
                    }
                });
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .subscribe();
    }

    /**
     * Play cloud recordings from a specified time
     */
    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isFromMotionDetect) {
        // Ignored while not in front. A missing waiting piece sets PLAY_ERROR and posts 2076 with
        // failure before anything is sent to the SDK.
        if (!isFront) {
            L.w(TAG, "playCloudDataWithStartTime, not front");
            return;
        }
        if (mWaitingTimePiece == null) {
            playState = PlayStatus.PLAY_ERROR;
            mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
            return;
        }
        // Both arguments set to -1 mean "start at the waiting piece". Otherwise the given start is
        // used as is. endTime only takes part in this check, because the end sent to the SDK is
        // always computed below.
        if (startTime == -1 && endTime == -1) {
            startTime = mWaitingTimePiece.getStartTime();
        }
        // The end is the last second of the start's day in the device zone. For a start S = M +
        // 3600, where M is that day's midnight in seconds, getTodayEnd returns (M + 86400) * 1000
        // ms, and dividing by 1000 then subtracting 1 gives M + 86399. The 1000L keeps the
        // multiplication in long arithmetic.
        final int tempEndTime = (int) (getTodayEnd(startTime*1000L, CameraTimeUtil.getTimeZone(getDevId())) / 1000) - 1;
        L.i(TAG, "playCloudDataWithStartTime,startTime=" + startTime + ",tempEndTime=" + tempEndTime);
        if (mCloudCamera == null) {
            return;
        }
        final int tempStartTime = startTime;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = PlayStatus.PREVIEW_PLAY;
                // The first callback reports the start of playback (2076, with the waiting piece
                // on success). The second reports the end of playback (2079), and both of its
                // outcomes set PLAY_END.
                mCloudCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime,
                        isFromMotionDetect,
                        new OperationCallBack() {
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                        uploadPlayError(errCode, mCloudCamera.getPlayErrorResponse());
                        playState = PlayStatus.PLAY_ERROR;
                        mHandler.sendMessage(MessageUtil.getMessage(2076, 1, errCode));
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                        playState = PlayStatus.PLAYING;
                        mHandler.sendMessage(MessageUtil.getMessage(2076, 0, mWaitingTimePiece));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                        uploadPlayError(errCode, mCloudCamera.getPlayErrorResponse());
                        playState = PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1, errCode));
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                        playState = PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                });
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();

    }

    @Override
    public void queryAITagList() {
        if (mCloudCamera == null) {
            return;
        }
        // Both callbacks post 2224, so the handler is notified whether the query succeeds or
        // fails.
        mCloudCamera.queryAIDetectConfig(getDevId(), new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                L.d(TAG, "queryAITagList error: " + code + "msg" + error);
            }

            @Override
            public void onSuccess(AIDetectConfigBean result) {
                // The result is sorted first and then copied field by field into the existing
                // bean, which keeps references to that bean valid and leaves its event list alone.
                orderAITag(result);
                mAIDetectConfigBean.setAiDevice(result.isAiDevice());
                mAIDetectConfigBean.setSwitchState(result.getSwitchState());
                mAIDetectConfigBean.setAiItemList(result.getAiItemList());
                mAIDetectConfigBean.setSupportCustomCode(result.isSupportCustomCode());
                mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                L.d(TAG, "queryAITagList success");
            }
        });
    }

    /**
     * Sequence ai tags
     */
    private void orderAITag(AIDetectConfigBean configBean) {
        // Sorts the list in place by ascending order value. For example, orders 3, 1, 2 become 1,
        // 2, 3, and Collections.sort keeps equal orders in their previous relative order.
        if (configBean == null || configBean.getAiItemList() == null) {return;}
        //第一步，先对list进行按order排序
        Collections.sort(configBean.getAiItemList(), new Comparator<AIDetectEventBean>() {
            @Override
            public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                return o1.getOrderValue() - o2.getOrderValue();
            }
        });
    }

    /**
     * Resume paused playback
     */
    @Override
    public void resumePlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.i(TAG, "resumePlayCloudVideo, playState=" + playState +
                        ",thread=" + Thread.currentThread().getName());
                playState = PlayStatus.PREVIEW_PLAY;
                mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // A successful resume posts 2078, which deleteSelectCloudData removes from
                        // the queue if the message is still pending.
                        playState = PlayStatus.PLAYING;
                        mHandler.sendMessage(MessageUtil.getMessage(2078, 0));
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = PlayStatus.PLAY_ERROR;
                    }
                });
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .subscribe();
    }

    /**
     * Only hour, minute and second are zeroed, so the millisecond part of time carries into the
     * result. That part is zero for the whole-second input from playCloudDataWithStartTime.
     */
    public static long getTodayEnd(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(new Date(time));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Adding one day rolls over month and year ends, and Calendar applies the zone's day
        // length, so days of 23 or 25 hours still end at the next local midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean cloudDayBean) {
        // Marks the day whose upload day matches as SELECT and every other day as UN_SELECT,
        // changing the shared day list in place. A day that is not in the list leaves all days
        // UN_SELECT.
        mCurrentDayBean = cloudDayBean;
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (cloudDayBean.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public void setCurrentPlayTimestamp(long timestamp) {
        mCurrentPlayTimestamp = timestamp;
    }

    /**
     * Set the cloud storage mute
     */
    @Override
    public void setMuteValue(int value) {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.setCloudMute(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache takes the value the SDK reports in data, while the posted message
                // carries the requested value.
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, value));
            }
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        if (mCloudCamera != null) {
            // Forces mute without touching muteValue and without a callback, so setResumeMute can
            // restore the earlier state.
            mCloudCamera.setCloudMute(1, null);
        }
    }

    /**
     * Set the cloud playback speed
     */
    @Override
    public void setPlayCloudDataSpeed(final int multiple) {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.setPlayCloudDataSpeed(multiple, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                L.e(TAG, " setPlayCloudDataSpeed  onFailure= " + errCode);
                mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                L.e(TAG, " setPlayCloudDataSpeed  onSuccess");
                // lastMultiple changes only after the SDK confirms the speed, so a failed change
                // leaves the previous speed in place.
                lastMultiple = multiple;
                mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }
        });
    }

    @Override
    public void setResumeMute() {
        if (mCloudCamera != null) {
            mCloudCamera.setCloudMute(muteValue, null);
        }
    }

    /**
     * Set the target time slice to be played
     */
    @Override
    public void setWaitingTimePiece(TimePieceBean waitingTimePiece) {
        this.mWaitingTimePiece = waitingTimePiece;
    }

    /**
     * Screenshots
     */
    @Override
    public void snapshot() {
        if (mCloudCamera == null) {
            return;
        }
        // Saves to the device's snapshot path and posts 2017, with data on success.
        mCloudCamera.snapshot(IPCCameraUtils.recordSnapshotPath(getDevId()), new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }
        });

    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        L.d(TAG,"snapshotSilence enter");
        // Unlike snapshot, no message is posted here: the result goes only to the caller's
        // callback, and the rotation is fixed at 0.
        String dictionary = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotConfig ipcSnapshotConfig = new IPCSnapshotConfig();
        ipcSnapshotConfig.setDictionary(dictionary);
        ipcSnapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        mCloudCamera.snapshotWithConfig(ipcSnapshotConfig,operationDelegateCallBack);
    }


    /**
     * Cloud download, time unit seconds
     */
    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }
        String dictionary = IPCCameraUtils.recordPathSupportQ(getDevId());
        // The millisecond suffix gives each download its own file name in the device's record
        // path.
        String saveName = "download_" + System.currentTimeMillis();
        // Three callbacks follow in order: the start result (2200), progress updates (2201) and
        // the finish result (2202). isDownloading becomes true only in the first.
        mCloudCamera.startCloudDataDownload(startTime, endTime, dictionary, saveName, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                L.e(TAG, " startCloudDataDownload onSuccess");
                isDownloading = true;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                L.e(TAG, " startCloudDataDownload onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errCode));
            }

        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object extendInfo) {
                L.e(TAG, " startCloudDataDownload onProgress= " + progress);
                mHandler.sendMessage(MessageUtil.getMessage(2201, 0, progress));
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                // Only a zero code means the download has finished
                if (requestId != 0) {
                    L.e(TAG, " startCloudDataDownload Finished errCode=" + requestId + " data=" + data);
                    return;
                }
                L.e(TAG, " startCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2202, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                L.e(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errCode));
            }
        });

    }

    @Override
    public void startCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }
        String dictionary = IPCCameraUtils.recordPath(getDevId());
        // The recording file is named after the current time in milliseconds. Success posts 2019,
        // and failure posts 2018.
        String saveName = String.valueOf(System.currentTimeMillis());
        mCloudCamera.startRecordLocalMp4(dictionary, saveName, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Stop downloading cloud recordings
     */
    @Override
    public void stopCloudDataDownload() {
        if (mCloudCamera == null) {
            return;
        }
        // isDownloading is cleared on both outcomes, so a failed stop does not leave the model
        // marked as downloading.
        mCloudCamera.stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extendInfo) {
                L.e(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extendInfo) {
                L.e(TAG, " stopCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }
        // Both outcomes clear isRecording and post 2020, with the SDK's data on success.
        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    /**
     * Stop playing
     */
    @Override
    public void stopPlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Both outcomes set PLAY_END and post 2079, with the failure status when the stop
                // fails.
                playState = PlayStatus.PREVIEW_PLAY;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                    }
                });
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .subscribe();

    }

    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if (mCloudCamera == null) {
            return;
        }
        // Performs the same stop as stopPlayCloudVideo but posts no message, so only playState
        // shows the result.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = PlayStatus.PREVIEW_PLAY;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = PlayStatus.PLAY_END;
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = PlayStatus.PLAY_END;
                    }
                });
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();

    }

    @Override
    public void switchMuteValue() {
        // Toggles from the cached value: 1 becomes 0, and any other value becomes 1. The cache
        // itself changes only when setMuteValue succeeds.
        setMuteValue(muteValue == 1 ? 0 : 1);
    }

    /**
     * To get the cloud video format and decide whether to stop recording
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object obj) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, obj);
        if (frameInfo != null) {
            // The first frame of a stream posts 2111 once it has passed through the base class.
            if (frameInfo.isFirstFrame()) {
                mHandler.sendMessage(MessageUtil.getMessage(2111));
            }
            // The format fields start at 0, so a first frame with a nonzero size always counts as
            // a change. A recording already running at that point also gets 2029 and is stopped.
            if (curWidth != frameInfo.nWidth || curHeight != frameInfo.nHeight || codecId != frameInfo.codecId) {
                //If the resolution of the video or the format of the video changes, stop recording
                curWidth = frameInfo.nWidth;
                curHeight = frameInfo.nHeight;
                codecId = frameInfo.codecId;

                if (isRecording) {
                    mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                    stopCloudRecordLocalMP4();
                }
            }
        }
    }


    /**
     * Returns a fixed false; no motion switch state is kept in this class.
     */
    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public boolean isDPSupportByCode(String sceneDpName) {
        return false;
    }

    @Override
    public void getMotionDetectLocalByDetectTag() {

    }

    @Override
    public void getBannerInfo(String value) {

    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        // Always returns null here, so callers must handle a null config.
        return null;
    }

    @Override
    public void tryPlayCloudDataFromBackground() {

    }

    /**
     * The device-change callbacks this class receives through the MQTT manager do nothing here.
     */
    @Override
    public void onDeviceStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean mode) {
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceDpUpdate(String dps) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int frameType, int camera, long audioCodecId, long timestamp, long reserve) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }

    @Override
    public boolean isRequestData() {
        // Returns a fixed false, and setRequestData ignores its argument.
        return false;
    }

    @Override
    public void setRequestData(boolean requestData) {

    }
}
