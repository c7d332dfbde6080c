/*
 * Handles gateway migration in two ways: server requests and pushed status updates. Four request
 * methods each build a session-bound ApiParams with post data and hand it to a Business async
 * helper, which reports back through the given ResultListener. These list the gateways that can be
 * migrated, start a transfer, read its status and enable transfer. Pushed updates arrive on the
 * MQTT retain channel once registerRetainChannelListener has run. They pass through
 * retainChannelListener into dispatchTransferStatus, which notifies every listener in a static set
 * shared by all instances. onDestroy unregisters the channel listener.
 */
package app.migration;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class GatewayMigrationManager extends Business {
    public IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

    /**
     * Kept in a final field so that the same reference passed to register is the one removed in
     * onDestroy.
     */
    public final IThingMqttRetainChannelListener retainChannelListener = bean -> dispatchTransferStatus(bean);
    /**
     * Static, so listeners added through any instance receive every push; always accessed while
     * synchronized on the set itself, and a listener added twice is kept once.
     */
    public static final HashSet<IMigratedStateListener> listeners = new HashSet<>();

    public void registerRetainChannelListener() {
        // Without the plugin service this is a no-op, and no status pushes will arrive.
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(retainChannelListener);
    }

    public void addMigratedStateListener(IMigratedStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Gets the migration gateway list
     */
    public void getEnableGatewayList(String gwId, long homeId, final Business.ResultListener<ArrayList<String>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.enable.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        // Scopes the request to the given home id.
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, String.class, resultListener);
    }

    /**
     * Initiating Migration Requests
     */
    public void transferGateway(String sourceGwId, String snOrGwId, long homeId, final Business.ResultListener<Map<String, Object>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sourcesGwId", sourceGwId);
        apiParams.putPostData("snOrGwId", snOrGwId);
        apiParams.setGid(homeId);
        // The result is delivered as a map of untyped values.
        asyncHashMap(apiParams, Object.class, resultListener);
    }

    /**
     * Obtaining the Current Migration Status
     */
    public void getTransferStatus(String gwId, final Business.ResultListener<Map<String, Object>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncHashMap(apiParams, Object.class, resultListener);
    }

    public void removeMigratedStateListener(IMigratedStateListener listener) {
        // A null listener is ignored.
        if (null != listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    public void enableTransfer(String gwId, final Business.ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.enable", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncRequestBoolean(apiParams, resultListener);
    }

    public static void dispatchTransferStatus(MqttMessageBean messageBean) {
        JSONObject json = messageBean.getData();
        // Only protocol 68 messages that carry a data object go on; anything else returns
        // silently.
        if (messageBean.getProtocol() != 68 || json == null || json.get("data") == null) {
            return;
        }
        JSONObject data = (JSONObject) json.get("data");
        if (data == null || data.get("transferStatus") == null) {
            return;
        }
        // The cast requires transferStatus to be a string, otherwise it throws ClassCastException.
        String status = (String) data.get("transferStatus");
        MigrationInfo migrationInfo = new MigrationInfo();
        if (null != status) {
            migrationInfo.status = status;
            migrationInfo.setSourceGwId((String) data.get("sourceGwId"));
            migrationInfo.setTargetGwId((String) data.get("targetGwId"));
            migrationInfo.setTargetGwName((String) data.get("targetGwName"));
            // currentTimeMillis must be stored as a Long for this cast to succeed.
            migrationInfo.setCurrentTimeMillis((Long) data.get("currentTimeMillis"));
            migrationInfo.setFailedCode((String) data.get("failedCode"));
        }
        // The set is copied under the lock and callbacks run outside it, so a listener may add or
        // remove listeners while being notified.
        ArrayList<IMigratedStateListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (IMigratedStateListener listener : snapshot) {
            listener.onMigratedStateChange(migrationInfo);
        }
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first, even when no plugin is available.
        super.onDestroy();
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(retainChannelListener);
    }
}
