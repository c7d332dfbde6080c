package com.calverex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.MatterBleScanner;
import com.calverex.sdk.matter.discover.ble.BleServiceConnectManager;
import com.calverex.sdk.matter.presenter.PaseConnectionKeeper;
import com.calverex.sdk.matterlib.MatterBleScanCallback;
import com.calverex.sdk.matterlib.MatterManager;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.helper.HeartbeatManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.bean.DiscoveryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Matter BLE scan by discriminator, the BLE connection to a found device, the PASE keep-alive reads and the mesh-node heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MatterBleHelpersTest {

    @Test
    public void aBleScanReportsOnlyTheDeviceWithTheWantedDiscriminator() throws Exception {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = MatterBleScanner.INSTANCE.getBluetoothAdapter(); // the one the scanner keeps
        shadowOf(adapter).setEnabled(true);
        List<String> seen = new ArrayList<>();
        BluetoothHelper.INSTANCE.getBluetoothDevice(0x534, false, 60000, new MatterBleScanCallback() {
            @Override
            public void onScanResult(ScanLeBean bean, int discriminator) { seen.add(bean.device.getAddress() + " " + Integer.toHexString(discriminator)); }

            @Override
            public void onScanFailed(int code) { seen.add("failed " + code); }
        });
        ScanCallback radio = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        radio.onScanResult(1, advert(adapter, "AA:00:00:00:00:03", 0)); // too short to hold a discriminator
        radio.onScanResult(1, advert(adapter, "AA:00:00:00:00:01", 0, 0x35, 0xF1)); // discriminator 0x135
        radio.onScanResult(1, advert(adapter, "AA:00:00:00:00:02", 0, 0x34, 0xF5)); // discriminator 0x534
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothHelper.INSTANCE.onDestroy();
        assertEquals("[AA:00:00:00:00:02 534]", seen.toString());
    }

    /** A connectable advertisement with Matter (FFF6) service data: the version, then the discriminator little-endian. */
    private static ScanResult advert(BluetoothAdapter adapter, String address, int... data) throws Exception {
        byte[] record = new byte[8 + data.length];
        byte[] head = {3, 0x03, (byte) 0xF6, (byte) 0xFF, (byte) (3 + data.length), 0x16, (byte) 0xF6, (byte) 0xFF};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < data.length; i++) record[8 + i] = (byte) data[i];
        Method parse = ScanRecord.class.getMethod("parseFromBytes", byte[].class);
        return new ScanResult(adapter.getRemoteDevice(address), 0x11, 1, 0, 0, 0, -50, 0, (ScanRecord) parse.invoke(null, record), 0);
    }

    @Test
    public void theKeeperReadsTwiceAndThenStopsItself() throws Exception {
        long pointer = 42L;
        MatterManager.getInstance().getCommissioningController().connectedDevices.put(pointer, new int[]{0xFFF1, 0x8000});
        PaseConnectionKeeper.INSTANCE.startKeeper(pointer);
        java.lang.reflect.Field field = PaseConnectionKeeper.class.getDeclaredField("handler");
        field.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(((android.os.Handler) field.get(PaseConnectionKeeper.INSTANCE)).hasMessages(13)); // the second read is queued
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertNull(field.get(PaseConnectionKeeper.INSTANCE)); // the third round stopped the keeper
        MatterManager.getInstance().getCommissioningController().connectedDevices.remove(pointer);
    }

    @Test
    public void heartbeatsGoThroughTheWorkStationAndRemovedNodesAreForgotten() {
        List<String> station = new ArrayList<>();
        HeartbeatManager.INSTANCE.setWorkStation(new IYuWorkStation() {
            @Override public boolean isRunning() { return true; }
            @Override public void sendHeartbeat() { station.add("beat"); }
            @Override public void offlineYuDevice(String nodeId) { station.add("offline " + nodeId); }
        });
        HeartbeatManager.INSTANCE.addDevice("n1");
        HeartbeatManager.INSTANCE.addDevice("n1");
        assertEquals(1, HeartbeatManager.INSTANCE.getNodeDevices().size());
        HeartbeatManager.INSTANCE.sendHeartbeat();
        HeartbeatManager.INSTANCE.removeDevice("n1");
        assertNull(HeartbeatManager.INSTANCE.getNodeDevice("n1"));
        assertTrue(HeartbeatManager.INSTANCE.isNodeDevicesEmpty());
        HeartbeatManager.INSTANCE.stopHeartbeatTimer();
        HeartbeatManager.INSTANCE.clearDevices();
        assertEquals("[beat]", station.toString());
        assertFalse(station.contains("offline n1"));
    }

    /** Connects to a found device through BluetoothHelper: connect, discover services, MTU, then the CHIP connection id. */
    private static BluetoothDevice connect(List<String> events, boolean auto) {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = MatterBleScanner.INSTANCE.getBluetoothAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = adapter.getRemoteDevice("AA:00:00:00:00:09");
        BleServiceConnectManager.INSTANCE.registerConnectServiceListener(new IDiscoveryServiceListener() {
            @Override public void onServiceConnected(DiscoveryResult result) { events.add("connected " + ((DiscoveryResult.BleDiscoveryResult) result).connectionId); }
            @Override public void onError(String errorCode, String errorMsg) { events.add("error " + errorCode); }
        });
        if (auto) {
            ScanLeBean found = new ScanLeBean();
            found.device = device;
            BleServiceConnectManager.INSTANCE.dealWithAutoScanResult(found, new SetupPayload());
        } else {
            BleServiceConnectManager.INSTANCE.dealWithScanResult(device);
        }
        return device;
    }

    @Test
    public void aFoundDeviceIsConnectedAfterServicesAndMtuAndGetsItsChipConnection() {
        List<String> events = new ArrayList<>();
        BluetoothDevice device = connect(events, false);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        callback.onMtuChanged(gatt, 185, BluetoothGatt.GATT_SUCCESS); // not asked for yet: ignored
        assertTrue(events.isEmpty());
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        callback.onMtuChanged(gatt, 247, BluetoothGatt.GATT_SUCCESS);
        callback.onMtuChanged(gatt, 247, BluetoothGatt.GATT_SUCCESS); // a repeated reply reports nothing more
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("connected "));
        BluetoothHelper.INSTANCE.onDestroy();
    }

    @Test
    public void aGatt133FailureClosesAndReconnectsOneSecondLaterButOtherFailuresDoNot() {
        List<String> events = new ArrayList<>();
        BluetoothDevice device = connect(events, false);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        BluetoothGatt second = shadowOf(device).getBluetoothGatts().get(1);
        shadowOf(second).getGattCallback().onConnectionStateChange(second, 8, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        assertEquals("[error 3036]", events.toString()); // the retries are spent: the connect is cancelled
        BluetoothHelper.INSTANCE.onDestroy();
    }

    @Test
    public void theAutoFlowIsCancelledWhenTheDeviceHasNoC3ToRead() {
        List<String> events = new ArrayList<>();
        BluetoothDevice device = connect(events, true);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        callback.onMtuChanged(gatt, 247, BluetoothGatt.GATT_SUCCESS); // no Thing service on the device
        assertEquals("[error 3036]", events.toString());
        BluetoothHelper.INSTANCE.onDestroy();
    }

    @Test
    public void theAutoFlowReportsAnErrorWhenC3HoldsNoUuid() {
        List<String> events = new ArrayList<>();
        BluetoothDevice device = connect(events, true);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic c3 = new BluetoothGattCharacteristic(UUID.fromString(BluetoothHelper.THING_C3_UUID), 0, 0);
        shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, c3, BluetoothGatt.GATT_SUCCESS);
        assertEquals("[error 3014]", events.toString());
        BleServiceConnectManager.INSTANCE.releaseConnectResource();
        BluetoothHelper.INSTANCE.onDestroy();
    }
}
