/*
 * Holds what is known about one APK download: source URL, app display data, the extra JSON
 * settings, size counters and status. Configs are made with the nested builder, which parses the
 * extra JSON into download-type fields, and are then changed through setters. The local file name
 * and the download key are filled lazily from downloadUrl and apkName and then cached, so repeated
 * calls give the same name and key. getProgress turns the two size counters into a whole-number
 * percentage.
 */
package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载配置类
 */
public class ApkDownloadConfig {
    /**
     * Plain int code, 0 until the builder or setStatus sets it; the DAO writes it to column f.
     */
    private int status = 0;
    private long downloadLength; //已下载长度
    private long fileSize; //总文件长度
    /**
     * Assigned only in the builder constructor and read only by toDebugString.
     */
    private long createTime;

    private String fileName; //文件名称
    private String downloadUrl; //apk下载链接
    /**
     * When empty, the first getDownloadKey call fills it, and that value is kept from then on.
     */
    private String downloadKey;
    private String appDetailUrl; //下载附加信息 JSON
    private String appName; //应用名称
    private String appIcon; //应用icon
    private String apkName;
    /**
     * downloadToolType and firstDownloadType come only from the extra JSON that the builder
     * parses; realDownloadType comes from the builder or from setRealDownloadType.
     */
    private int downloadToolType = 0; //下载工具类型
    private int realDownloadType = 0; //实际下载类型
    private int firstDownloadType = 0;
    private String downloadPackageName;
    private String downloadDeepLink;
    private int dbEventType;
    private String packageName;
    /**
     * Set only through setDownloadToolFlag, because the builder does not carry it, so a freshly
     * built config holds 0.
     */
    private int downloadToolFlag=0;


    public void setDownloadToolFlag(int downloadToolFlag) {
        this.downloadToolFlag = downloadToolFlag;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setDbEventType(int dbEventType) {
        this.dbEventType = dbEventType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setRealDownloadType(int realDownloadType) {
        this.realDownloadType = realDownloadType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppName() {
        return appName;
    }

    public String getApkName() {
        return apkName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDbEventType() {
        return dbEventType;
    }

    public String getDownloadDeepLink() {
        return downloadDeepLink;
    }

    /**
     * Falls back to apkName when it is non-empty, otherwise to the derived file name, and stores
     * the result; e.g. with no key and apkName "demo", the key becomes "demo" and stays so even if
     * setApkName later changes apkName.
     */
    public String getDownloadKey() {

        if (TextUtils.isEmpty(downloadKey)) {
            if (TextUtils.isEmpty(apkName)) {
                // As a side effect this also fixes fileName, so the key and the file name match.
                downloadKey = getOrCreateFileName();
            } else {
                downloadKey = apkName;
            }
        }
        return downloadKey;
    }

    public String getDownloadPackageName() {
        return downloadPackageName;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public int getDownloadToolFlag() {
        return downloadToolFlag;
    }

    public int getFirstDownloadType() {
        return firstDownloadType;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadToolType() {
        return downloadToolType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getRealDownloadType() {
        return realDownloadType;
    }

    /**
     * When fileName is null or empty, it is derived as SdkUtils.md5(downloadUrl + apkName) +
     * ".apk" and stored, so repeated calls return the same name. A null url or apkName is
     * concatenated as the text "null".
     */
    /** Fixes the file name before a download starts, so every later step uses the same file. */
    public void prepare() {
        getOrCreateFileName();
    }

    /**
     * Once fileName is non-empty, later changes to downloadUrl or apkName no longer change the
     * returned name.
     */
    public String getOrCreateFileName() {
        return TextUtils.isEmpty(fileName) ? (fileName = SdkUtils.md5(downloadUrl + apkName) + ".apk") : fileName;
    }

    /**
     * Integer division truncates: 512 of 2048 gives 51200 / 2048 = 25, and 1 of 3 gives 100 / 3 =
     * 33.
     */
    public int getProgress() {
        // A fileSize of 0, as in a config whose size was never set, returns 0 instead of dividing
        // by zero.
        if (fileSize == 0) {
            return 0;
        }
        // Multiplying before dividing keeps small fractions: 1 / 3 * 100 in integers would give 0,
        // while 1 * 100 / 3 gives 33.
        return (int) (downloadLength * 100 / fileSize);
    }

    public int getStatus() {
        return status;
    }

    // for debug
    public String toDebugString() {
        // The dump leaves out appDetailUrl, packageName, downloadPackageName, downloadDeepLink and
        // downloadToolFlag.
        return "ApkDownloadConfig{" +
                "status=" + status +
                ", downloadLength=" + downloadLength +
                ", fileSize=" + fileSize +
                ", createTime=" + createTime +
                ", fileName='" + fileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadKey='" + downloadKey + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", apkName='" + apkName + '\'' +
                ", dtt=" + downloadToolType +
                ", realDt=" + realDownloadType +
                ", firstDt=" + firstDownloadType +
                ", dbEventType=" + dbEventType +
                '}';
    }

    // builder
    private ApkDownloadConfig(final ApkDownloadConfigBuilder builder) {
        // Values come in through the builder's private static accessors; downloadLength and
        // downloadToolFlag are not assigned here and keep their field defaults.
        this.status = ApkDownloadConfigBuilder.getStatus(builder);
        this.fileSize = ApkDownloadConfigBuilder.getDownloadLength(builder);
        this.createTime = ApkDownloadConfigBuilder.getFileSize(builder);
        this.fileName = ApkDownloadConfigBuilder.getFileName(builder);
        this.downloadUrl = ApkDownloadConfigBuilder.getDownloadUrl(builder);
        this.downloadKey = ApkDownloadConfigBuilder.getDownloadKey(builder);
        this.appDetailUrl = ApkDownloadConfigBuilder.getAppDetailUrl(builder);
        this.appName = ApkDownloadConfigBuilder.getAppName(builder);
        this.appIcon = ApkDownloadConfigBuilder.getAppIcon(builder);
        this.apkName = ApkDownloadConfigBuilder.getApkName(builder);
        this.downloadToolType = ApkDownloadConfigBuilder.getDownloadToolType(builder);
        this.realDownloadType = ApkDownloadConfigBuilder.getRealDownloadType(builder);
        this.firstDownloadType = ApkDownloadConfigBuilder.getFirstDownloadType(builder);
        this.downloadPackageName = ApkDownloadConfigBuilder.getDownloadPackageName(builder);
        this.downloadDeepLink = ApkDownloadConfigBuilder.getDownloadDeepLink(builder);
        this.dbEventType = ApkDownloadConfigBuilder.getDbEventType(builder);
        this.packageName = ApkDownloadConfigBuilder.getPackageName(builder);
    }

    /**
     * Every setter returns the builder for chaining, and build can be called more than once, each
     * call making a new config from the builder's current values.
     */
    public static final class ApkDownloadConfigBuilder {
        private int status;
        private long downloadLength;
        private long fileSize;
        private String fileName;
        private String downloadUrl;
        private String downloadKey;
        private String appDetailUrl;
        private String appName;
        private String appIcon;
        private String apkName;
        /**
         * This field and firstDownloadTypeValue are set only by setDownloadExtraJson and stay 0
         * when the JSON lacks the key or cannot be parsed.
         */
        private int downloadToolTypeValue = 0;
        private int realDownloadTypeValue = 0; //真实下载类型
        private int firstDownloadTypeValue = 0; //第一次下载类型
        private String downloadPackageName;
        private String downloadDeepLink;
        private int dbEventType;
        private String packageName;

        public ApkDownloadConfigBuilder() {
        }

        public ApkDownloadConfigBuilder setDbEventType(@NonNull int dbEventType){
            this.dbEventType = dbEventType;
            return this;
        }

        public ApkDownloadConfigBuilder setDownloadLength(long downloadLength){
            this.downloadLength = downloadLength;
            return this;
        }

        public ApkDownloadConfigBuilder setApkName(@NonNull String apkName){
            this.apkName = apkName;
            return this;
        }

        public ApkDownloadConfigBuilder setRealDownloadType(@NonNull int realDownloadType){
            this.realDownloadTypeValue = realDownloadType;
            return this;
        }


        public ApkDownloadConfigBuilder setAppIcon(@NonNull String appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public ApkDownloadConfigBuilder setStatus(int status) {
            this.status = status;
            return this;
        }


        public ApkDownloadConfigBuilder setAppName(@NonNull String appName){
            this.appName = appName;
            return this;
        }

        public ApkDownloadConfigBuilder setPackageName(@NonNull String packageName){
            this.packageName = packageName;
            return this;
        }
        public ApkDownloadConfigBuilder setDownloadKey(@NonNull String downloadKey){
            this.downloadKey = downloadKey;
            return this;
        }

        public ApkDownloadConfigBuilder setDownloadUrl(@NonNull String downloadUrl){
            this.downloadUrl = downloadUrl;
            return this;
        }

        public ApkDownloadConfigBuilder setFileName(@NonNull String fileName){
            this.fileName = fileName;
            return this;
        }

        /**
         * Keeps the raw string as appDetailUrl even when it is not valid JSON, then reads four
         * keys from it; a missing int key gives 0 and a missing string key gives an empty string,
         * as optInt and optString return.
         */
        public ApkDownloadConfigBuilder setDownloadExtraJson(@NonNull String downloadExtra){
            this.appDetailUrl = downloadExtra;
            try {
                JSONObject downloadJsonObject = new JSONObject(downloadExtra);
                this.downloadToolTypeValue = downloadJsonObject.optInt("downloadToolType", 0);
                this.firstDownloadTypeValue = downloadJsonObject.optInt("firstDownloadType", 0);
                this.downloadPackageName = downloadJsonObject.optString("downloadPackageName");
                this.downloadDeepLink = downloadJsonObject.optString("downloadDeepLink");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * These private static accessors let the enclosing config constructor read builder state
         * without public getters.
         */
        private static int getStatus(ApkDownloadConfigBuilder builder) {
            return builder.status;
        }

        private static long getDownloadLength(ApkDownloadConfigBuilder builder) {
            return builder.downloadLength;
        }

        private static int getRealDownloadType(ApkDownloadConfigBuilder builder) {
            return builder.realDownloadTypeValue;
        }

        private static int getFirstDownloadType(ApkDownloadConfigBuilder builder) {

            return builder.firstDownloadTypeValue;
        }

        private static String getDownloadPackageName(ApkDownloadConfigBuilder builder) {
            return builder.downloadPackageName;
        }

        private static String getDownloadDeepLink(ApkDownloadConfigBuilder builder) {
            return builder.downloadDeepLink;
        }

        private static String getFileName(ApkDownloadConfigBuilder builder) {
            return builder.fileName;
        }

        private static int getDbEventType(ApkDownloadConfigBuilder builder) {
            return builder.dbEventType;
        }

        private static String getPackageName(ApkDownloadConfigBuilder builder) {
            return builder.packageName;
        }

        private static long getFileSize(ApkDownloadConfigBuilder builder) {
            return builder.fileSize;
        }

        private static String getDownloadKey(ApkDownloadConfigBuilder builder) {
            return builder.downloadKey;
        }

        private static String getDownloadUrl(ApkDownloadConfigBuilder builder) {
            return builder.downloadUrl;
        }

        private static String getAppDetailUrl(ApkDownloadConfigBuilder builder) {
            return builder.appDetailUrl;
        }

        private static String getAppIcon(ApkDownloadConfigBuilder builder) {
            return builder.appIcon;
        }

        private static String getAppName(ApkDownloadConfigBuilder builder) {
            return builder.appName;
        }

        private static String getApkName(ApkDownloadConfigBuilder builder) {
            return builder.apkName;
        }

        private static int getDownloadToolType(ApkDownloadConfigBuilder builder) {
            return builder.downloadToolTypeValue;
        }

        public ApkDownloadConfig build() {
            return new ApkDownloadConfig(this);
        }
    }

}
