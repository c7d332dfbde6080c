package com.norvabex.sspsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ads.NativeAdLoader;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.install.SdkInitializer;
import com.norvabex.sspsdk.util.AppForeground;

/**
 * The SDK's entry: init once from Application.onCreate, then createAdNative for a loader.
 */
public final class QyClient {
    private QyClient() {
    }

    public static void init(@NonNull Context context, @NonNull QySdkConfig config) {
        SdkGlobals.init(config);
        AppForeground.init(context, config.getMainProcessName());
        SdkInitializer.init(context);
    }

    public static IQYNative createAdNative(@NonNull Context context) {
        return new NativeAdLoader(context);
    }
}
