// Stand-in for the smart-home camera/IPC SDK (com.calverex): pan-tilt control of a camera of the in-memory SDK:
// data points by code (through the product schema), collection points kept in memory per camera.
package com.calverex.smart.camera.ipccamerasdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

class CameraPTZ implements IThingIPCPTZ {
    static final Map<String, List<CollectionPointBean>> points = new ConcurrentHashMap<>();
    static final Map<String, List<IThingIPCPTZListener>> listeners = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();
    private final String devId;

    CameraPTZ(String devId) {
        this.devId = devId;
    }

    /** The data-point key of a code: its schema id, or the code itself when the product has no such schema entry. */
    private String key(String dpCode) {
        SchemaBean s = schema(dpCode);
        return s != null ? s.getId() : dpCode;
    }

    private SchemaBean schema(String dpCode) {
        DeviceBean d = ThingIPCPluginImpl.device(devId);
        if (d == null || d.getProductBean().getSchemaInfo() == null) return null;
        return d.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get(dpCode);
    }

    private List<CollectionPointBean> list() {
        return points.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>());
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        DeviceBean d = ThingIPCPluginImpl.device(devId);
        return d != null && d.getDps().containsKey(key(dpCode));
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        DeviceBean d = ThingIPCPluginImpl.device(devId);
        Object value = d == null ? null : d.getDps().get(key(dpCode));
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        String dps;
        try {
            dps = new JSONObject().put(key(dpCode), value).toString();
        } catch (org.json.JSONException e) {
            if (callback != null) callback.onError("PARAM_ERROR", e.getMessage());
            return;
        }
        ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
                for (IThingIPCPTZListener l : listeners.getOrDefault(devId, new ArrayList<>())) l.onPTZDeviceDpUpdate(dpCode);
            }
        });
    }

    @Override
    public void addPTZListener(IThingIPCPTZListener listener) {
        listeners.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void removePTZListener(IThingIPCPTZListener listener) {
        List<IThingIPCPTZListener> list = listeners.get(devId);
        if (list != null) list.remove(listener);
    }

    @Override
    public void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback) {
        callback.onSuccess(new ArrayList<>(list()));
    }

    @Override
    public void addCollectionPoint(String name, IResultCallback callback) {
        if (ThingIPCPluginImpl.device(devId) == null || name == null || name.isEmpty()) {
            callback.onError("PARAM_ERROR", "no camera or name");
            return;
        }
        CollectionPointBean point = new CollectionPointBean();
        point.setDevId(devId);
        point.setId(String.valueOf(ids.incrementAndGet()));
        point.setMpId(point.getId());
        point.setName(name);
        list().add(point);
        callback.onSuccess();
    }

    @Override
    public void modifyCollectionPoint(CollectionPointBean point, String name, IResultCallback callback) {
        for (CollectionPointBean p : list()) {
            if (p.getId().equals(point.getId())) {
                p.setName(name);
                callback.onSuccess();
                return;
            }
        }
        callback.onError("POINT_NOT_EXIST", "no collection point " + point.getId());
    }

    @Override
    public void deleteCollectionPoints(List<CollectionPointBean> delete, IResultCallback callback) {
        List<String> gone = new ArrayList<>();
        for (CollectionPointBean p : delete) gone.add(p.getId());
        list().removeIf(p -> gone.contains(p.getId()));
        callback.onSuccess();
    }
}
