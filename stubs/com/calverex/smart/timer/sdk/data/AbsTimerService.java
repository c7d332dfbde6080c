// Stand-in for the smart-home cloud SDK (com.calverex): the timer cloud, kept in memory: timers by device/group id and task name
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.TimerTask;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbsTimerService {
    private static final Map<String, Map<String, TimerTask>> timers = new LinkedHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    public DeviceBean getDeviceBean(String devId) { return ThingHomeSdk.getDataInstance().getDeviceBean(devId); }

    public GroupBean getGroupBean(long groupId) { return ThingHomeSdk.getDataInstance().getGroupBean(groupId); }

    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        return bean == null || bean.getProductBean() == null || bean.getProductBean().getSchemaInfo() == null ? null : bean.getProductBean().getSchemaInfo().getSchemaMap();
    }

    private boolean exists(String id, TimerDeviceTypeEnum type) {
        if (type != TimerDeviceTypeEnum.GROUP) return getDeviceBean(id) != null;
        try {
            return getGroupBean(Long.parseLong(id)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public synchronized void addTimer(ThingTimerBuilder b, IThingDataCallback<String> callback) {
        if (b.getDevId() == null || !exists(b.getDevId(), b.getDeviceType())) {
            callback.onError("DEVICE_NOT_EXIST", b.getDevId() + " does not exist");
            return;
        }
        TimerTask.Timer t = new TimerTask.Timer();
        t.id = String.valueOf(ids.incrementAndGet());
        fill(t, b);
        String task = b.getTaskName() == null ? "" : b.getTaskName();
        timers.computeIfAbsent(b.getDevId(), k -> new LinkedHashMap<>()).computeIfAbsent(task, TimerTask::new).getTimerList().add(t);
        callback.onSuccess(t.id);
    }

    private static void fill(TimerTask.Timer t, ThingTimerBuilder b) {
        t.loops = b.getLoops();
        t.time = b.getTime();
        t.value = b.getActions();
        t.remark = b.getAliasName();
        t.status = b.getStatus();
        t.appPush = b.isAppPush();
    }

    public synchronized void updateTimer(ThingTimerBuilder b, IResultCallback callback) {
        TimerTask.Timer t = find(b.getDevId(), b.getTimerId());
        if (t == null) {
            callback.onError("TIMER_NOT_EXIST", "no timer " + b.getTimerId());
            return;
        }
        fill(t, b);
        callback.onSuccess();
    }

    private TimerTask.Timer find(String devId, String timerId) {
        for (TimerTask task : tasks(devId)) for (TimerTask.Timer t : task.getTimerList()) if (t.id.equals(timerId)) return t;
        return null;
    }

    private List<TimerTask> tasks(String devId) {
        Map<String, TimerTask> map = timers.get(devId);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    /** Opens, closes or deletes the given timers; fails, changing nothing, if one of them is unknown. */
    public synchronized void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum status, IResultCallback callback) {
        for (String id : timerIds) {
            if (find(devId, id) == null) {
                callback.onError("TIMER_NOT_EXIST", "no timer " + id);
                return;
            }
        }
        for (TimerTask task : tasks(devId)) apply(task, timerIds, status);
        callback.onSuccess();
    }

    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum status, IThingSmartResultCallback<Boolean> callback) {
        updateTimerStatus(devId, type, timerIds, status, result(callback));
    }

    private static void apply(TimerTask task, List<String> timerIds, TimerUpdateEnum status) {
        for (Iterator<TimerTask.Timer> it = task.getTimerList().iterator(); it.hasNext(); ) {
            TimerTask.Timer t = it.next();
            if (timerIds != null && !timerIds.contains(t.id)) continue;
            if (status == TimerUpdateEnum.DELETE) it.remove();
            else t.status = status == TimerUpdateEnum.OPEN ? 1 : 0;
        }
    }

    /** Opens, closes or deletes every timer of the task. */
    public synchronized void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type, TimerUpdateEnum status, IResultCallback callback) {
        Map<String, TimerTask> map = timers.get(devId);
        TimerTask task = map == null ? null : map.get(taskName);
        if (task == null) {
            callback.onError("TIMER_NOT_EXIST", "no task " + taskName);
            return;
        }
        apply(task, null, status);
        callback.onSuccess();
    }

    public synchronized void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback) {
        if (!exists(devId, type)) callback.onError("DEVICE_NOT_EXIST", devId + " does not exist");
        else callback.onSuccess(tasks(devId));
    }

    public synchronized void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingSmartResultCallback<List<AlarmTimerBean>> callback) {
        getAllTimerList(devId, type, new IThingDataCallback<List<TimerTask>>() {
            @Override
            public void onSuccess(List<TimerTask> result) {
                List<AlarmTimerBean> list = new ArrayList<>();
                for (TimerTask task : result) {
                    if (taskName != null && !taskName.equals(task.category)) continue;
                    for (TimerTask.Timer t : task.getTimerList()) {
                        AlarmTimerBean a = new AlarmTimerBean();
                        a.setId(t.id);
                        a.setLoops(t.loops);
                        a.setValue(t.value);
                        a.setTime(t.time);
                        a.setStatus(t.status);
                        a.setAliasName(t.remark);
                        a.setIsAppPush(t.appPush);
                        list.add(a);
                    }
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(String code, String message) { callback.onFailure(code, message); }
        });
    }

    private static IResultCallback result(IThingSmartResultCallback<Boolean> callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) { if (callback != null) callback.onFailure(code, error); }

            @Override
            public void onSuccess() { if (callback != null) callback.onSuccess(true); }
        };
    }
}
