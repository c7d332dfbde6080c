/*
 * Sets static version fields in VersionInfo once, when the class loads. On init it builds a
 * QMConfig, using defaults from a Context if none is given, and passes it to RemoteLoader.init
 * with a delegate describing this build. The delegate supplies the SDK, core and vendor strings
 * plus an ordered map from each SDK interface to the fully qualified name of its remote
 * implementation class. getLibVersion reads a static field by reflection from the class registered
 * for ILibInit. isReady depends on the shared static classLoader and initialized fields, which no
 * method in this class assigns.
 */
package app.init;

import android.content.Context;
import android.content.res.AssetManager;

import com.qumeng.advlib.common.VersionInfo;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.ILibInit;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.sdk.dexload.LoaderDelegate;
import app.dexload.RemoteLoader;

/**
 * Main initialization class for the SDK.
 * Maps the SDK interfaces to the names of their remote implementation
 * classes and hands them to the remote loader.
 */
public class SdkInitializer {

    public static final String SDK_VERSION = "12.440";
    public static final String CORE_VERSION = "3.474";
    public static final String VENDOR_NAME = "qumeng";

    /**
     * Volatile so a write on one thread is seen by readers such as isReady; it stays null until
     * something assigns it.
     */
    public static volatile ClassLoader classLoader = null;
    /**
     * Defaults to false, so isReady reports false until this flag is set along with classLoader.
     */
    public static volatile boolean initialized;
    public static String pendingError;

    public static AtomicInteger callCount = new AtomicInteger(0);

    // Version info
    static {
        // Runs once on class initialization, so VersionInfo holds these values before init or any
        // other static member is used.
        VersionInfo.sdkVersion = SDK_VERSION;
        VersionInfo.coreVersion = CORE_VERSION;
    }

    /**
     * Get the class loader for remote components.
     */
    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Initialize SDK with default configuration.
     */
    public static boolean init(Context ctx) {
        // Builds a default QMConfig from the context, so both entry points return whatever
        // RemoteLoader.init reports.
        return initWithConfig(new QMConfig.Builder().build(ctx));
    }

    /**
     * Initialize SDK with the given configuration.
     */
    public static boolean initWithConfig(QMConfig config) {
        // The anonymous delegate is how RemoteLoader gets the version strings and the
        // implementation names; its boolean result is passed straight back.
        return RemoteLoader.init(config, new LoaderDelegate() {
            @Override
            public String getLibVersion() {
                // Resolved by reflection on every call, so it yields an empty string whenever that
                // lookup fails.
                return SdkInitializer.getLibVersion();
            }

            @Override
            public Map<Class, String> getRemoteImplementations() {
                // LinkedHashMap keeps insertion order, so the entries are iterated in the order
                // put below, ending with ILibInit; each call builds a new map.
                Map<Class, String> map = new LinkedHashMap<>();
                map.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");
                map.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");
                map.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");
                map.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
                map.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
                map.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");
                map.put(ILibInit.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");
                return map;
            }

            @Override
            public String getCoreVersion() {
                return CORE_VERSION;
            }

            @Override
            public String getVendorName() {
                return VENDOR_NAME;
            }

            @Override
            public String getSdkVersion() {
                return SDK_VERSION;
            }
        });
    }

    /**
     * Get currently loaded core library version.
     */
    public static String getLibVersion() {
        try {
            // If the registry returns null here, the next line throws a NullPointerException and
            // the catch below turns it into an empty result.
            Class libClass = com.qumeng.advlib.common.RemoteClassRegistry.getInstance().getRemoteClass(ILibInit.class);
            Field versionField = libClass.getDeclaredField("aisdk_lib_version");
            // Allows a non-public field to be read; get(null) on the next line works only because
            // the field is read as a static one.
            versionField.setAccessible(true);
            Object version = versionField.get(null);
            // A null or non-String value falls through to the empty string, as does any Throwable
            // caught below.
            if (version instanceof String)
                return (String) version;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Check if SDK is ready.
     */
    public static boolean isReady() {
        // Both conditions must hold; a loader without the initialized flag still counts as not
        // ready.
        return classLoader != null && initialized;
    }

    /**
     * Checks whether the "universal_temp" asset can be opened.
     */
    public static boolean checkAssets(QMConfig config) {
        // Opening the asset and closing it at once is only an existence check; any failure,
        // including a missing asset or a null context, gives false.
        try {
            AssetManager assets = config.getContext().getAssets();
            assets.open("universal_temp").close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
