/*
 * Loads the QUA build settings and channel id from app assets into public static fields that serve
 * as a process-wide cache, and tracks the first channel ever seen in shared preferences.
 * loadConfigIfNeeded is the entry point: it reparses the build config while any of the seven QUA
 * fields is null or empty, and reads the channel asset while channelId is. The channel read
 * consults the stored original channel through readSavedChannel, and saveOriginalChannel writes
 * that value only when none is stored. The remaining getters return their fields as they stand.
 */
package qrom.component.wup.qua;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public class QuaConfigParser {
    /**
     * quaVersion through deliveryEdition are set together by parseQuaConfig and cleared together
     * when parsing fails.
     */
    public static String quaVersion;
    public static String platform;
    public static String publishRelease;
    public static String versionType;
    public static String versionName;
    public static String publishType;
    public static String deliveryEdition;
    public static String channelId;
    public static String channel;
    public static String channelLabel;
    public static String buildInfo;
    public static String productName;
    public static String channelVersion;
    public static String channelCode;
    public static String productKey;
    /**
     * Cached copy of the ORIGINAL_CHANNEL preference; null means saveOriginalChannel has not yet
     * read or stored it in this process.
     */
    public static String originalChannel;

    // Loads the QUA config and the channel id from the assets when they are not loaded yet.
    public static void loadConfigIfNeeded(Context context) {
        boolean isNeedloadConfig = true;
        // All seven must be non-empty to skip the reload, so one key missing from the asset makes
        // every call reopen and reparse it.
        if (quaVersion != null && !"".equals(quaVersion)
                && platform != null && !"".equals(platform)
                && publishRelease != null && !"".equals(publishRelease)
                && versionType != null && !"".equals(versionType)
                && versionName != null && !"".equals(versionName)
                && publishType != null && !"".equals(publishType)
                && deliveryEdition != null && !"".equals(deliveryEdition)) {
            isNeedloadConfig = false;
        }
        if (isNeedloadConfig) {
            loadQuaConfig(context);
        }
        // A null result from loadChannelId leaves channelId empty, so the next call tries the
        // asset again.
        if (channelId == null || "".equals(channelId)) {
            channelId = loadChannelId(context);
        }
    }

    public static boolean loadQuaConfig(Context context) {
        InputStream inputStream = openAsset(context, QuaBuilder.buildConfigFileName);
        if (inputStream == null) {
            QRomLog.trace("QuaConfigFileParser", "qua flg etc inputStream is null");
            return false;
        }
        return parseQuaConfig(inputStream);
    }

    public static String loadChannelId(Context context) {
        InputStream inputStream = openAsset(context, QuaBuilder.channelFileName);
        if (inputStream == null) {
            QRomLog.trace("QuaConfigFileParser", "loadChannelID inputStream is null");
            return null;
        }
        return readChannelProperties(context, inputStream);
    }

    public static InputStream openAsset(Context context, String fileName) {
        try {
            // Returns null instead of throwing when the asset cannot be opened, which both loaders
            // treat as nothing loaded.
            return context.getAssets().open(fileName, 2);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean parseQuaConfig(InputStream inputStream) {
        try {
            Properties properties = new Properties();
            // Keys absent from the file come back as null, and the method still returns true in
            // that case.
            properties.load(inputStream);
            quaVersion = properties.getProperty("QV");
            platform = properties.getProperty("PL");
            publishRelease = properties.getProperty("PR");
            versionType = properties.getProperty("VE");
            versionName = properties.getProperty("VN");
            publishType = properties.getProperty("PP");
            deliveryEdition = properties.getProperty("DE");
            return true;
        } catch (Exception e) {
            // On a read error all seven fields are reset together, so loadConfigIfNeeded retries
            // on its next call.
            quaVersion = null;
            platform = null;
            publishRelease = null;
            versionType = null;
            versionName = null;
            publishType = null;
            deliveryEdition = null;
            QRomLog.w("QuaConfigFileParser", e);
            return false;
        } finally {
            // The stream is closed here on every path; callers hand over ownership of it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Reads CHANNEL from the stream and prefixes it with the saved original channel when that differs.
    public static String readChannelProperties(Context context, InputStream inputStream) {
        try {
            Properties properties = new Properties();
            properties.load(inputStream);
            String channelValue = properties.getProperty("CHANNEL");
            // readSavedChannel returns null unless a stored original exists and differs from
            // CHANNEL; for example CHANNEL b with stored original a gives a_b, while stored b or
            // nothing stored gives b.
            String savedChannel = readSavedChannel(context, channelValue);
            if (savedChannel != null) {
                channelValue = savedChannel + "_" + channelValue;
            }
            return channelValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @TargetApi(11)
    public static String readSavedChannel(Context context, String defaultValue) {
        try {
            // getString falls back to defaultValue when the key is absent, so a missing entry and
            // one equal to defaultValue both end in null.
            String tempChannel = context.getSharedPreferences("channel", 4).getString("ORIGINAL_CHANNEL", defaultValue);
            if (tempChannel != null && !tempChannel.equals(defaultValue)) {
                return tempChannel;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @TargetApi(11)
    public static void saveOriginalChannel(Context context) {
        try {
            // Once originalChannel is set, later calls return without touching preferences.
            if (originalChannel == null) {
                SharedPreferences sp = context.getSharedPreferences("channel", 4);
                String saveChannel = sp.getString("ORIGINAL_CHANNEL", null);
                // Nothing stored yet: loading the current channel id also caches channelId before
                // the preference exists, so that id carries no prefix; apply then writes
                // asynchronously.
                if (saveChannel == null) {
                    originalChannel = getChannelId(context);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("ORIGINAL_CHANNEL", originalChannel);
                    editor.apply();
                    return;
                }
                // An existing stored value wins over the asset, so the first channel recorded is
                // kept even when the channel file changes later.
                originalChannel = saveChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSavedChannel(Context context) {
        // With an empty default, the stored original is returned unless it is absent or empty, in
        // which case the result is null.
        return readSavedChannel(context, "");
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }

    public static String getQuaVersion() {
        return quaVersion;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getPublishRelease() {
        return publishRelease;
    }

    public static String getVersionType() {
        return versionType;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getPublishType() {
        return publishType;
    }

    public static String getDeliveryEdition() {
        return deliveryEdition;
    }

    public static String getChannelId(Context context) {
        loadConfigIfNeeded(context);
        return channelId;
    }

    public static String getBuildInfo(Context context) {
        loadConfigIfNeeded(context);
        return buildInfo;
    }

    public static String getProductKey(Context context) {
        // Loads only while productKey is null or empty, then returns the field as it stands.
        if (isEmpty(productKey)) {
            loadConfigIfNeeded(context);
        }
        return productKey;
    }

    public static String getChannelVersion() {
        return channelVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static String getChannelLabel() {
        return channelLabel;
    }
}
