/*
 * Builds two &-joined key=value strings that describe the app and device. buildQua combines seven
 * build-config values with the Build manufacturer, model, revision and OS release. buildDeviceInfo
 * and buildRequestString produce an SN/VN/BN request string in which the device fields are
 * escaped. Config and channel values come from QuaConfigParser's static fields, which its
 * loadConfigIfNeeded fills from assets on demand, and DeviceProfile.ensureLoaded runs before every
 * DeviceProfile getter here. All methods are static and share that cached state, and initConfig
 * records the first channel id seen.
 */
package qrom.component.wup.qua;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import qrom.component.log.QRomLog;

public class QuaBuilder {
    /**
     * Asset read by QuaConfigParser.loadQuaConfig; changing it after the seven QUA fields are
     * loaded has no effect, since loadConfigIfNeeded skips reloading while they are all non-empty.
     */
    public static String buildConfigFileName = "build_config.ini";
    public static String channelFileName = "channel.ini";
    public static String deviceInfo;

    public static String buildQua(Context context) {
        // Fills the parser's static QUA fields first; if the asset is missing or unreadable those
        // getters return null and buildQuaParams writes the text null for them.
        QuaConfigParser.loadConfigIfNeeded(context);
        return buildQuaParams(QuaConfigParser.getQuaVersion(), QuaConfigParser.getPlatform(),
                QuaConfigParser.getPublishRelease(), QuaConfigParser.getVersionType(),
                QuaConfigParser.getVersionName(), QuaConfigParser.getPublishType(),
                QuaConfigParser.getDeliveryEdition());
    }

    /**
     * Adds Build fields and the screen size to the caller's values, then delegates with the fixed
     * QV value V5, so it returns an empty string whenever buildRequestString rejects the first
     * three arguments.
     */
    public static String buildDeviceInfo(Context context, String appSnFlg, String appSnVer, String appPublishType,
                                         String wup2SnVer, String chipset, String sdkLevel, String verIncremental) {
        String device = Build.MANUFACTURER;
        String devicetype = getDeviceModel();
        String rv = getRevisionInfo();
        String osType = Build.VERSION.RELEASE;
        String resolution = getScreenResolution(context);
        return buildRequestString(appSnFlg, appSnVer, appPublishType, wup2SnVer, chipset, device,
                devicetype, resolution, sdkLevel, verIncremental, rv, osType, "V5");
    }

    // Escapes the separator characters used in the QUA string.
    public static String encodeValue(String param) {
        // Null or empty becomes NA so every key has a value; for example a/b=c becomes a#10b#40c,
        // and since the inserted text is only # and digits, later replacements never alter earlier
        // ones.
        if (param == null || "".equals(param)) {
            return "NA";
        }
        return param.replace("/", "#10").replace("&", "#20").replace("|", "#30").replace("=", "#40");
    }

    public static String buildRequestString(String appSnFlg, String appSnVer, String appPublishType, String wup2SnVer,
                                            String chipset, String device, String devicetype, String resolution, String sdkLevel,
                                            String verIncremental, String rv, String osType, String qv) {
        // These three form the SN key, so any null or empty one aborts with a trace log and an
        // empty string rather than a partial request.
        if (appSnFlg == null || "".equals(appSnFlg)) {
            QRomLog.trace("qua", "config -- appSnFlg is err!");
            return "";
        } else if (appSnVer == null || "".equals(appSnVer)) {
            QRomLog.trace("qua", "config -- appSnVer is err!");
            return "";
        } else if (appPublishType == null || "".equals(appPublishType)) {
            QRomLog.trace("qua", "config -- appPublishType is err!");
            return "";
        } else {
            // Only these device fields are escaped; appSnFlg, appSnVer, appPublishType, wup2SnVer,
            // resolution and qv are appended as given, so callers must keep separators out of
            // them.
            device = encodeValue(device);
            devicetype = encodeValue(devicetype);
            rv = encodeValue(rv);
            osType = "Android" + encodeValue(osType);
            String channelId = encodeValue(sdkLevel);
            verIncremental = encodeValue(verIncremental);
            chipset = encodeValue(chipset);
            // Example: appSnFlg X, appSnVer 1.0, appPublishType R and wup2SnVer 7 give
            // SN=X1.0_R&VN=1.07, followed by BN, VC, MO, RL, CHID (from sdkLevel), LCID (from
            // verIncremental), RV, OS and QV in that fixed order.
            StringBuilder append = new StringBuilder("SN=").append(appSnFlg).append(appSnVer).append("_").append(appPublishType).append("&").append("VN=").append(appSnVer).append(
                    wup2SnVer).append("&").append("BN=").append(chipset).append("&").append("VC=").append(device).append("&").append("MO=").append(devicetype).append("&").append(
                    "RL=").append(resolution).append("&").append("CHID=").append(channelId).append("&").append("LCID=").append(verIncremental).append("&").append("RV=").append(
                    rv).append("&").append("OS=").append(osType).append("&").append("QV=").append(qv);
            return append.toString();
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String buildQuaParams(String quaVersion, String platformId, String publishRelease, String versionTypeId,
                                        String versionName, String publishTypeId, String deliveryEdition) {
        StringBuilder qua = new StringBuilder();
        // Nothing here is escaped or checked, so a null argument appears as the text null and a
        // value holding & or = changes how the string splits.
        qua.append("QV=").append(quaVersion).append("&").append("PL=").append(platformId).append("&").append("PR=").append(publishRelease).append("&").append(
                "VE=").append(versionTypeId).append("&").append("VN=").append(versionName).append("&").append("PP=").append(publishTypeId).append("&").append("DE=").append(
                deliveryEdition).append("&").append("VC=").append(Build.MANUFACTURER).append("&").append("MO=").append(getDeviceModel()).append("&").append("RV=").append(
                getRevisionInfo()).append("&").append("OS=").append(Build.VERSION.RELEASE);
        QRomLog.i("QUABuilder", qua.toString());
        return qua.toString();
    }

    public static String getRevisionInfo() {
        String buildNumber = Build.VERSION.INCREMENTAL;
        String sysReserver = Build.BRAND;
        // Build fields may be null; NA keeps the brand.incremental form, so brand abc and
        // incremental " 42 " give abc.42 after trimming.
        if (buildNumber == null) {
            buildNumber = "NA";
        }
        if (sysReserver == null) {
            sysReserver = "NA";
        }
        String rv = sysReserver.trim() + "." + buildNumber.trim();
        QRomLog.trace("qua", "getRVInfo -> rv = " + rv);
        return rv;
    }

    public static String getChannelCode(Context context) {
        QuaConfigParser.loadConfigIfNeeded(context);
        return QuaConfigParser.getChannelCode();
    }

    public static String getChannelId(Context context) {
        return QuaConfigParser.getChannelId(context);
    }

    public static String getChannelName(Context context) {
        return QuaConfigParser.getSavedChannel(context);
    }

    public static String getChannelLabel(Context context) {
        QuaConfigParser.loadConfigIfNeeded(context);
        return QuaConfigParser.getChannel() + QuaConfigParser.getChannelLabel();
    }

    public static String getDeviceInfo(Context context) {
        DeviceProfile.ensureLoaded(context);
        // Arguments map by position: versionNumber becomes wup2SnVer, buildNumber becomes chipset
        // (BN), deviceType becomes sdkLevel (CHID) and osVersion becomes verIncremental (LCID).
        return buildDeviceInfo(context, DeviceProfile.getSnFlag(), DeviceProfile.getSnVersion(),
                DeviceProfile.getPublishType(), DeviceProfile.getVersionNumber(), DeviceProfile.getBuildNumber(),
                DeviceProfile.getDeviceType(), DeviceProfile.getOsVersion());
    }

    public static String getDeviceType(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getDeviceType();
    }

    public static String getOsVersion(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getOsVersion();
    }

    public static String getSystemVersion(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getSnVersion() + DeviceProfile.getVersionNumber();
    }

    public static String getCarrierName(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getBuildNumber();
    }

    public static String getMacAddress(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getMacAddress();
    }

    public static String getImei(Context context) {
        DeviceProfile.ensureLoaded(context);
        return DeviceProfile.getImei();
    }

    public static String getScreenResolution(Context context) {
        int w = 0;
        int h = 0;
        // The literal window is the value of Context.WINDOW_SERVICE; a null manager or display
        // leaves both sizes 0, giving 0_0.
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (wm.getDefaultDisplay() != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
                w = metrics.widthPixels;
                h = metrics.heightPixels;
            }
        }
        // Puts the smaller side first whatever the orientation, so a 1920 by 1080 landscape
        // display still yields 1080_1920.
        if (w > h) {
            int k = h;
            h = w;
            w = k;
        }
        return w + "_" + h;
    }

    public static String getBuildInfo(Context context) {
        return QuaConfigParser.getBuildInfo(context);
    }

    public static String getProductKey(Context context) {
        return QuaConfigParser.getProductKey(context);
    }

    public static String getChannelVersion(Context context) {
        QuaConfigParser.loadConfigIfNeeded(context);
        return QuaConfigParser.getChannelVersion();
    }

    /**
     * Stores the first channel id seen in shared preferences; later calls keep it, and
     * readChannelProperties uses it to prefix a changed channel.
     */
    public static void initConfig(Context context) {
        QuaConfigParser.saveOriginalChannel(context);
    }
}
