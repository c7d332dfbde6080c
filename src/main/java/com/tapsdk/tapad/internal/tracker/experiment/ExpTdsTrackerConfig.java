package com.tapsdk.tapad.internal.tracker.experiment;

import android.content.Context;

import com.tapsdk.tapad.internal.utils.ConnectivityUtils;
import com.tapsdk.tapad.internal.utils.NetworkUtils;

/**
 * Where and as whom TrackLogUploader uploads: the log project/store on host, signed with the media
 * identifier (access key id) and the media key (access key secret).
 */
public class ExpTdsTrackerConfig {
    public int trackerId;
    public String logTag;
    public String accessKeyId;
    public String accessKeySecret;
    public String host;
    public String project;
    public String logStore;
    public String sdkVersionName;
    public long sdkVersion;
    public String appPackageName = "";
    public String appVersion = "";
    public String ram = "";
    public String rom = "";
    public String networkType = "";
    public String mobileType = "";

    public static class Builder {
        public final ExpTdsTrackerConfig config = new ExpTdsTrackerConfig();

        public Builder setTrackerId(int trackerId) {
            config.trackerId = trackerId;
            return this;
        }

        public Builder setMediaIdentifier(String mediaIdentifier) {
            config.accessKeyId = mediaIdentifier;
            config.logTag = mediaIdentifier;
            return this;
        }

        public Builder setMediaKey(String mediaKey) {
            config.accessKeySecret = mediaKey;
            return this;
        }

        public Builder setHost(String host) {
            config.host = host;
            return this;
        }

        public Builder setProject(String project) {
            config.project = project;
            return this;
        }

        public Builder setLogStore(String logStore) {
            config.logStore = logStore;
            return this;
        }

        public Builder setSdkVersionName(String sdkVersionName) {
            config.sdkVersionName = sdkVersionName;
            return this;
        }

        public Builder setSdkVersionCode(long sdkVersionCode) {
            config.sdkVersion = sdkVersionCode;
            return this;
        }

        public ExpTdsTrackerConfig build(Context context) {
            if (context != null) {
                config.appPackageName = context.getPackageName();
                config.appVersion = NetworkUtils.getAppVersionName(context);
                config.ram = String.valueOf(NetworkUtils.getPhysicalMemory());
                config.rom = String.valueOf(context.getFilesDir().getTotalSpace());
                config.networkType = ConnectivityUtils.getNetworkType(context);
                config.mobileType = NetworkUtils.getModel();
            }
            return config;
        }
    }
}
