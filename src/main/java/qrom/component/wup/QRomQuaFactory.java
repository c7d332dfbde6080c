package qrom.component.wup;

import android.content.Context;

import qrom.component.wup.qua.QuaBuilder;
import qrom.component.wup.qua.QuaConfigParser;

/** QUA (client identity string) and the app values sent with it, from the app's build_config.ini. */
public class QRomQuaFactory {
    public static String buildQua(Context context) {
        return QuaBuilder.buildQua(context);
    }

    public static String getAppVersionNo(Context context) {
        QuaConfigParser.loadConfigIfNeeded(context);
        return QuaConfigParser.getVersionName();
    }

    public static String getAppSnPublishType(Context context) {
        QuaConfigParser.loadConfigIfNeeded(context);
        return QuaConfigParser.getPublishType();
    }

    public static String getLC(Context context) {
        return QuaBuilder.getChannelCode(context);
    }

    public static String getOriginalChannel(Context context) {
        QuaBuilder.initConfig(context);
        return QuaConfigParser.originalChannel;
    }
}
