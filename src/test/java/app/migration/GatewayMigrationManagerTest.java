package app.migration;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.device.migration.bean.MigrationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Migration status pushes reach the listeners; other MQTT protocols are dropped. */
@RunWith(RobolectricTestRunner.class)
public class GatewayMigrationManagerTest {
    @Test
    public void transferStatusPushReachesListeners() {
        GatewayMigrationManager manager = new GatewayMigrationManager();
        List<MigrationInfo> got = new ArrayList<>();
        manager.addMigratedStateListener(got::add);
        manager.registerRetainChannelListener();
        JSONObject data = new JSONObject();
        data.put("transferStatus", "2");
        data.put("sourceGwId", "gwA");
        data.put("targetGwId", "gwB");
        JSONObject body = new JSONObject();
        body.put("data", data);
        PluginManager.retainListeners.forEach(l -> l.onMessageReceived(new MqttMessageBean(67, body)));
        PluginManager.retainListeners.forEach(l -> l.onMessageReceived(new MqttMessageBean(68, body)));
        manager.onDestroy();
        assertEquals(0, PluginManager.retainListeners.size());
        assertEquals(1, got.size());
        assertEquals("2 gwA gwB", got.get(0).status + " " + got.get(0).getSourceGwId() + " " + got.get(0).getTargetGwId());
        GatewayMigrationManager.listeners.clear();
    }

    @Test
    public void listenersMayRemoveThemselvesWhenTheStatusArrives() {
        GatewayMigrationManager manager = new GatewayMigrationManager();
        List<String> got = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            manager.addMigratedStateListener(new IMigratedStateListener() {
                @Override
                public void onMigratedStateChange(MigrationInfo info) {
                    got.add(name + info.status);
                    manager.removeMigratedStateListener(this);
                }
            });
        }
        JSONObject data = new JSONObject();
        data.put("transferStatus", "3");
        JSONObject body = new JSONObject();
        body.put("data", data);
        manager.registerRetainChannelListener();
        PluginManager.retainListeners.forEach(l -> l.onMessageReceived(new MqttMessageBean(68, body)));
        manager.onDestroy();
        assertEquals(3, got.size());
        assertEquals(0, GatewayMigrationManager.listeners.size());
    }
}
