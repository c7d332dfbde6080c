/*
 * Static, stateless helpers that check device state (Bluetooth, location providers and
 * permissions, battery-optimization exemption, notifications), copy a map into a Bundle, and open
 * the app's notification settings. The string constants name settings scopes and check types, and
 * REQUEST_OPEN_PAGE_CODE is a request code meant for startActivityForResult. Apart from
 * notificationsEnabled and openAppNotificationSetting, each method that takes an Activity or
 * Context returns false or 0 when given null.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.Map;

public class OpenPageUtils {

    public final static String APP_SETTINGS = "scope.app";

    public final static String SETTINGS_BLUETOOTH = "scope.bluetooth";

    public final static String SETTINGS_LOCATION = "scope.location";

    public final static String SETTINGS_WIFI = "scope.wifi";

    public final static String SETTINGS_WIRELESS = "scope.wireless";

    public final static String SETTINGS = "scope.default";

    public final static String TYPE_BLUETOOTH = "bluetooth";

    public final static String TYPE_LOCATION = "location";

    public final static String TYPE_NOTIFICATION = "notification";

    public final static String TYPE_IGNORE_BATTERY_OPTIMIZATION = "ignore.battery.optimization";

    public final static String TYPE_LOCATION_SERVICE = "location.service";

    public final static String APP_SETTINGS_NOTIFICATION = "scope.app.notification";

    public final static String APP_IGNORE_BATTERY_OPTIMIZATION = "scope.app.ignore.battery.optimization";

    public final static String SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "scope.ignore.battery.optimization";

    public final static int REQUEST_OPEN_PAGE_CODE = 12123;


    /**
     * Returns false on devices without BLE support before it asks whether the adapter is on.
     */
    public static boolean bluetoothEnabled() {
        if (!BluetoothUtils.isBleSupported()) {
            return false;
        }
        return BluetoothUtils.isBluetoothEnabled();
    }

    /**
     * 检查应用是否已被加入电量优化白名单
     */
    public static boolean isIgnoreBatteryOptimization(Activity activity) {
        if (activity == null) {
            return false;
        }
        // If no PowerManager is available the result is false, the same value as "not exempted".
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        } else
            return false;
    }

    /**
     * Encodes which location providers are on: 1 for GPS and network, 2 for GPS only, 3 for
     * network only, and 0 for neither or when no context or LocationManager is available. For
     * example GPS on with network off gives 2, and any non-zero result means at least one provider
     * is enabled.
     */
    public static int isOpenLocationSwitch(Context context) {
        if (context == null) {
            return 0;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return 0;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps) {
            if (network) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (network) {
                return 3;
            } else {
                return 0;
            }
        }
    }


    /**
     * Checks runtime location permissions only, not whether location services are switched on. On
     * API 31 and above both fine and coarse must be granted; below that, fine alone decides.
     */
    public static boolean locationEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        CheckPermissionUtils utils = new CheckPermissionUtils(activity);
        boolean fine = utils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean coarse = utils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            return fine && coarse;
        } else {
            return fine;
        }
    }


    /**
     * Null values are skipped and a null map gives an empty Bundle. Integer is tested before
     * Number, so ints stay ints while Long, Double and other Number types become doubles; for
     * example 5L is stored as 5.0. Any other type, such as a nested map or list, is stored as a
     * null bundle under its key, so the key exists without its contents.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        if (map == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putBundle(key, null);
                }
            }
        } catch (Exception e) {
            // If an exception occurs partway through, the bundle is still returned holding the
            // entries copied before it.
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Notification
     */

    public static boolean notificationsEnabled(Context context) {
        // Reports whether the user allows notifications for this app as a whole, through the
        // support library's compatibility wrapper.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings, and the result comes back through onActivityResult
     * with requestCode. From API 26 the standard package extra is used; older versions get
     * "app_package" and "app_uid" extras instead. If starting that screen throws, the general app
     * details screen for this package is opened instead.
     */
    public static void openAppNotificationSetting(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // This fallback launch is not wrapped in a try, so a failure here reaches the caller.
            activity.startActivityForResult(intent, requestCode);
            e.printStackTrace();
        }
    }

}
