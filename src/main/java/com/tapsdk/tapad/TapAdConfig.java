package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.TapAdResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Media settings passed to TapAdSdk.init. mMediaKey must hold at least 48 characters: the first 32
 * encrypt the ad requests and the part from index 32 on encrypts the cached responses.
 */
public class TapAdConfig {
    public long mMediaId;
    public String mMediaName;
    public String mMediaKey;
    public String mMediaVersion;
    public String gameChannel = "";
    public String aggregationChannel = "";
    public String mTapClientId;
    public String data;
    public boolean mIsDebug;
    public TapAdCustomController mCustomController = new TapAdCustomController() {
    };

    public static class Builder {
        public final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long mediaId) {
            config.mMediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            config.mMediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            config.mMediaKey = mediaKey;
            return this;
        }

        public Builder withMediaVersion(String mediaVersion) {
            config.mMediaVersion = mediaVersion;
            return this;
        }

        public Builder withGameChannel(String gameChannel) {
            config.gameChannel = gameChannel;
            return this;
        }

        public Builder withAggregationChannel(String aggregationChannel) {
            config.aggregationChannel = aggregationChannel;
            return this;
        }

        public Builder withTapClientId(String tapClientId) {
            config.mTapClientId = tapClientId;
            return this;
        }

        public Builder withData(String data) {
            config.data = data;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.mIsDebug = debug;
            return this;
        }

        public Builder withCustomController(TapAdCustomController controller) {
            if (controller != null) {
                config.mCustomController = controller;
            }
            return this;
        }

        public TapAdConfig build() {
            return config;
        }
    }

    /**
     * Hooks the host may add to rewrite each decrypted ad response before it is parsed.
     */
    private static final List<ResponseProcessor> processors = new CopyOnWriteArrayList<>();

    public static boolean isProcessingEnabled() {
        return !processors.isEmpty();
    }

    public static List<ResponseProcessor> getResponseProcessors() {
        return processors;
    }

    public static void addResponseProcessor(ResponseProcessor processor) {
        processors.add(processor);
    }

    public interface ResponseProcessor {
        TapAdResp.AdResponse process(TapAdResp.AdResponse response);
    }
}
