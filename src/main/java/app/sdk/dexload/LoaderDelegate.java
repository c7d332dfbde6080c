package app.sdk.dexload;

import java.util.Map;

/** What the remote loader needs to know about the SDK it loads: versions, vendor and the remote classes. */
public interface LoaderDelegate {
    String getLibVersion();

    /** Interface of the SDK shell -> name of the class in the remote core that implements it. */
    Map<Class, String> getRemoteImplementations();

    String getCoreVersion();

    String getVendorName();

    String getSdkVersion();
}
