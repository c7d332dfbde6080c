package com.solvivik.module.connect.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.UUID;

/** Bluetooth Wi-Fi set-up: product list, Wi-Fi password, tip page, BLE scan and the set-up frame written to the device. */
@RunWith(RobolectricTestRunner.class)
public class BleWifiSetupTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordIsKeptPerSsidAndWrittenToTheFoundSpeaker() throws Exception {
        UserCentreTests.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);

        VoiceProductListActivity products = Robolectric.buildActivity(VoiceProductListActivity.class, new Intent().putExtra("title", "Speakers")).setup().get();
        products.viewModel.getProductCategories().setValue(Arrays.asList(new ProductCategory()));
        products.adapter.getOnItemClickListener().onItemClick(products.adapter, null, 0);
        InputConnectPasswordActivity input = Robolectric.buildActivity(InputConnectPasswordActivity.class, shadowOf(products).getNextStartedActivity()).setup().get();
        assertEquals("Home", input.binding.wifiNameInput.getText().toString());
        input.binding.passwordInput.setText("pw12345");
        input.binding.button.performClick();
        assertEquals("pw12345", SharedPreferenceUtil.getInstance().getString("Home", ""));
        ConnectTipActivity tip = Robolectric.buildActivity(ConnectTipActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        tip.binding.button.performClick();

        // the vendor's set-up characteristic is a setting
        Constants.CUSTOM_SERVICE_UUID = UUID.randomUUID();
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, shadowOf(tip).getNextStartedActivity()).setup().get();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(other).setName("Headset");
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(speaker).setName("RockChip-Echo");
        connecting.viewModel.bluetoothGattManager.scanCallback.onLeScan(other, -40, new byte[0]);
        connecting.viewModel.bluetoothGattManager.scanCallback.onLeScan(speaker, -50, new byte[0]);
        idle();
        assertEquals(1, connecting.devicePop.adapter.getData().size());

        connecting.devicePop.onItemClickListener.onItemClick(connecting.devicePop.adapter, null, 0);
        BluetoothGatt gatt = connecting.viewModel.bluetoothGatt;
        BluetoothGattService service = new BluetoothGattService(Constants.DEVICE_INFO_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic setup = new BluetoothGattCharacteristic(Constants.CUSTOM_SERVICE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(Constants.CLIENT_CONFIG_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE);
        setup.addDescriptor(config);
        service.addCharacteristic(setup);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(connecting.viewModel.bluetoothGattManager.bluetoothAdapter.getRemoteDevice("00:11:22:33:44:02"))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // the device acknowledges the two notification writes, then the set-up frame goes out
        connecting.viewModel.gattCallback.onDescriptorWrite(gatt, config, BluetoothGatt.GATT_SUCCESS);
        connecting.viewModel.gattCallback.onDescriptorWrite(gatt, config, BluetoothGatt.GATT_SUCCESS);
        byte[] frame = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(78, frame.length);
        assertEquals(1, frame[0]);
        assertEquals("wifisetup", new String(frame, 1, 9));
        assertEquals("Home", new String(frame, 13, 4));
        assertEquals("pw12345", new String(frame, 45, 7));
        assertEquals(4, frame[77]);

        // the device reports success with the single byte 1
        setup.setValue(new byte[]{1});
        connecting.viewModel.gattCallback.onCharacteristicChanged(gatt, setup);
        idle();
        assertTrue(connecting.isFinishing());
    }

    @Test
    public void failureByteKeepsTheScreenAndEmptyPasswordIsRefused() throws Exception {
        UserCentreTests.signIn();
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        BluetoothGattCharacteristic result = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        result.setValue(new byte[]{2});
        connecting.viewModel.gattCallback.onCharacteristicChanged(null, result);
        assertEquals(UserCentreTests.string(com.solvivik.module.connect.R.string.config_add_fail), UserCentreTests.lastToast());
        assertNull(connecting.viewModel.getConnectResultLiveData().getValue());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        InputConnectPasswordActivity input = Robolectric.buildActivity(InputConnectPasswordActivity.class).setup().get();
        input.binding.passwordInput.setText("");
        input.binding.button.performClick();
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void helpFromTheTipPageKeepsTheTipPage() throws Exception {
        UserCentreTests.signIn();
        ConnectTipActivity tip = Robolectric.buildActivity(ConnectTipActivity.class).setup().get();
        tip.binding.helpLayout.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tip.isFinishing());
    }

    @Test
    public void networkChangeWithWifiOnShowsNoWifiError() throws Exception {
        UserCentreTests.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        InputConnectPasswordActivity input = Robolectric.buildActivity(InputConnectPasswordActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle();
        assertEquals(View.GONE, input.binding.errorText.getVisibility());
    }

    @Test
    public void speakerWithoutTheSetupServiceDoesNotCrashTheConnectScreen() throws Exception {
        UserCentreTests.signIn();
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:03");
        shadowOf(speaker).setName("RockChip-Bare");
        connecting.viewModel.connectDevice(new Device(speaker, -50));
        shadowOf(connecting.viewModel.bluetoothGattManager.bluetoothAdapter.getRemoteDevice("00:11:22:33:44:03"))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        assertFalse(connecting.isFinishing());
    }
}
