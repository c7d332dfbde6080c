package qrom.component.wup.qua;

import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.util.Properties;

import qrom.component.wup.base.utils.PhoneStatUtils;

/**
 * Device values for the device-info string: SN flag, SN version, publish type and version number
 * from the app's build_config.ini (keys SN, SV, PT, WV); the rest from the system.
 */
public class DeviceProfile {
    private static Properties props;
    private static String imei;

    public static synchronized void ensureLoaded(Context context) {
        if (props != null) return;
        props = new Properties();
        try (InputStream in = context.getAssets().open(QuaBuilder.buildConfigFileName)) {
            props.load(in);
        } catch (Exception ignored) {
        }
        imei = PhoneStatUtils.getImei(context);
    }

    public static String getSnFlag() { return props.getProperty("SN"); }

    public static String getSnVersion() { return props.getProperty("SV"); }

    public static String getPublishType() { return props.getProperty("PT"); }

    public static String getVersionNumber() { return props.getProperty("WV"); }

    public static String getBuildNumber() { return Build.DISPLAY; }

    public static String getDeviceType() { return Build.MODEL; }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    /** Android no longer lets apps read the MAC address; this is the value the system gives. */
    public static String getMacAddress() { return "02:00:00:00:00:00"; }

    public static String getImei() { return imei; }
}
