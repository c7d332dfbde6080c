package com.milavex.sdk;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.milavex.sdk.base.models.rtb.App;
import com.milavex.sdk.base.models.rtb.Device;
import com.milavex.sdk.base.models.rtb.Geo;
import com.milavex.sdk.base.models.rtb.User;

import java.util.Locale;
import java.util.TimeZone;

/** Builds the app, device and user parts of a bid request from the device info the controller allows. */
public final class DeviceInfo {
    public static App.Builder createAppBuilder() {
        DeviceInfoProvider provider = DeviceInfoProvider.getInstance();
        MilaVexSdk sdk = MilaVexSdk.getInstance();
        return new App.Builder().setId(sdk.getAppId()).setName(provider.getAppName()).setBundle(provider.getAppPackageName())
                .setVer(provider.getAppVersionName()).setChannel(sdk.getConfig() != null ? sdk.getConfig().channelId : null);
    }

    public static Device.Builder createDeviceBuilder(AdConfig2 config) {
        DeviceInfoProvider provider = DeviceInfoProvider.getInstance();
        Device.Builder builder = new Device.Builder()
                .setOs(1).setOsv(Build.VERSION.RELEASE).setMake(Build.MANUFACTURER).setModel(Build.MODEL)
                .setUa(NetworkHelper.getUserAgent()).setConnectiontype(provider.getActiveNetworkType())
                .setDevicetype(provider.isTablet() ? 5 : 4)
                .setLanguage(Locale.getDefault().getLanguage()).setCountry(Locale.getDefault().getCountry())
                .setTimeZone(TimeZone.getDefault().getID()).setCpuNum(String.valueOf(Runtime.getRuntime().availableProcessors()));
        DisplayMetrics metrics = provider.getDisplayMetrics();
        if (metrics != null) builder.setW(metrics.widthPixels).setH(metrics.heightPixels).setPpi(metrics.densityDpi);
        if (config != null) {
            if (!TextUtils.isEmpty(config.getOaid())) builder.setOid(config.getOaid()).setOidmd5(Md5Utils.toMd5Hex(config.getOaid()));
            if (!TextUtils.isEmpty(config.getAndroidId())) builder.setDpid(config.getAndroidId()).setDpidmd5(Md5Utils.toMd5Hex(config.getAndroidId()));
            if (!TextUtils.isEmpty(config.getDeviceIdDefault())) builder.setDid(config.getDeviceIdDefault()).setDidmd5(Md5Utils.toMd5Hex(config.getDeviceIdDefault()));
            Location location = config.getLocation();
            if (location != null) builder.setGeo(new Geo.Builder().setLat((float) location.getLatitude()).setLon((float) location.getLongitude()).build());
        }
        return builder;
    }

    public static User.Builder createUserBuilder() {
        User.Builder builder = new User.Builder().setId(DeviceInfoProvider.getCachedAppTag());
        if (MilaVexSdk.getInstance().getCustomData() != null) builder.setCustomData(DataSerializer.serialize(MilaVexSdk.getInstance().getCustomData()));
        return builder;
    }
}
