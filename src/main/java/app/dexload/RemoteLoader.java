package app.dexload;

import com.qumeng.advlib.common.RemoteClassRegistry;
import com.qumeng.advlib.core.QMConfig;

import java.util.Map;

import app.init.SdkInitializer;
import app.sdk.dexload.LoaderDelegate;

/**
 * Loads the ad SDK's remote core: needs the packaged core (asset "universal_temp") and every remote
 * implementation class; registers them and marks the SDK ready. On failure the reason is kept in
 * SdkInitializer.pendingError.
 */
public class RemoteLoader {
    public static synchronized boolean init(QMConfig config, LoaderDelegate delegate) {
        SdkInitializer.callCount.incrementAndGet();
        if (SdkInitializer.isReady()) return true;
        if (config == null || config.getContext() == null) {
            SdkInitializer.pendingError = "no context";
            return false;
        }
        if (!SdkInitializer.checkAssets(config)) {
            SdkInitializer.pendingError = delegate.getVendorName() + " core " + delegate.getCoreVersion() + " is not packaged";
            return false;
        }
        ClassLoader loader = config.getContext().getClassLoader();
        for (Map.Entry<Class, String> e : delegate.getRemoteImplementations().entrySet()) {
            try {
                RemoteClassRegistry.getInstance().register(e.getKey(), Class.forName(e.getValue(), false, loader));
            } catch (ClassNotFoundException ex) {
                SdkInitializer.pendingError = "remote class missing: " + e.getValue();
                return false;
            }
        }
        SdkInitializer.classLoader = loader;
        SdkInitializer.initialized = true;
        SdkInitializer.pendingError = null;
        return true;
    }
}
