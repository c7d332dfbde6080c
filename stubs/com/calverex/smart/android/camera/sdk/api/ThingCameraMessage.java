// Stand-in for the smart-home camera SDK (com.calverex): the cloud's camera messages, kept in memory. A camera has
// the messages and event fragments put here (by the host, or a test); every query answers from them.
package com.calverex.smart.android.camera.sdk.api;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingCameraMessage implements IThingCameraMessage {
    private static final Map<String, List<CameraMessageBean>> MESSAGES = new ConcurrentHashMap<>();
    private static final Map<String, ArrayList<CameraMessageFileBean>> EVENT_FILES = new ConcurrentHashMap<>();

    public static void putMessage(String devId, CameraMessageBean bean) {
        MESSAGES.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(bean);
    }

    public static void putEventFiles(String devId, long prefix, List<CameraMessageFileBean> files) {
        EVENT_FILES.put(devId + "/" + prefix, new ArrayList<>(files));
    }

    public static List<CameraMessageBean> messages(String devId) {
        List<CameraMessageBean> list = MESSAGES.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void clear() {
        MESSAGES.clear();
        EVENT_FILES.clear();
    }

    @Override
    public void getEventFileList(String devId, long prefix, IThingResultCallback<ArrayList<CameraMessageFileBean>> callback) {
        ArrayList<CameraMessageFileBean> files = EVENT_FILES.get(devId + "/" + prefix);
        if (files == null) {
            callback.onError("-1", "no event files");
        } else {
            callback.onSuccess(new ArrayList<>(files));
        }
    }

    @Override
    public void queryMessageClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback) {
        TreeSet<String> codes = new TreeSet<>();
        for (CameraMessageBean bean : messages(devId)) {
            if (bean.getMsgCode() != null) codes.add(bean.getMsgCode());
        }
        List<CameraMessageClassifyBean> result = new ArrayList<>();
        for (String code : codes) {
            result.add(new CameraMessageClassifyBean(code, new String[]{code}));
        }
        callback.onSuccess(result);
    }

    @Override
    public void queryAlarmDetectionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> callback) {
        TreeSet<Integer> days = new TreeSet<>();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        for (CameraMessageBean bean : messages(devId)) {
            calendar.setTimeInMillis(bean.getTime() * 1000L);
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month) {
                days.add(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        List<String> result = new ArrayList<>();
        for (Integer day : days) {
            result.add(day < 10 ? "0" + day : String.valueOf(day));
        }
        callback.onSuccess(result);
    }

    @Override
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiTags,
                                             int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback) {
        if (startTime > endTime) {
            callback.onError("-1", "bad time range");
            return;
        }
        List<CameraMessageBean> matching = new ArrayList<>();
        for (CameraMessageBean bean : messages(devId)) {
            if (bean.getTime() < startTime || bean.getTime() > endTime) continue;
            if (msgCodes != null && msgCodes.length > 0 && !Arrays.asList(msgCodes).contains(bean.getMsgCode())) continue;
            if (aiTags != null && aiTags.length > 0 && (bean.getAiTags() == null
                    || Arrays.stream(bean.getAiTags()).noneMatch(Arrays.asList(aiTags)::contains))) continue;
            matching.add(bean);
        }
        matching.sort((a, b) -> Integer.compare(b.getTime(), a.getTime()));
        int from = Math.min(offset, matching.size());
        int to = Math.min(from + limit, matching.size());
        callback.onSuccess(new ArrayList<>(matching.subList(from, to)));
    }

    @Override
    public void deleteAlarmDetectionMessageList(String devId, List<String> ids, IThingResultCallback<Boolean> callback) {
        List<CameraMessageBean> list = MESSAGES.get(devId);
        boolean removed = false;
        if (list != null && ids != null) {
            for (CameraMessageBean bean : new ArrayList<>(list)) {
                if (!TextUtils.isEmpty(bean.getId()) && ids.contains(bean.getId())) {
                    list.remove(bean);
                    removed = true;
                }
            }
        }
        if (removed) {
            callback.onSuccess(true);
        } else {
            callback.onError("-1", "no such message");
        }
    }
}
