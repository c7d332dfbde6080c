/*
 * Holds one shared set of three init watchers, each built once with its type constant, and hands
 * them out by type. Callers such as GDTAdProxy look a watcher up on every call, so they all query
 * and update the same watcher instances.
 */
package com.ae.init;

public class AdWatchers {

    public static final AdWatchers INSTANCE = new AdWatchers();

    public static AdWatchers getInstance() {
        return INSTANCE;
    }
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public final InitWatcher firstWatcher;
    public final InitWatcher secondWatcher;
    public final InitWatcher thirdWatcher;

    public AdWatchers() {
        firstWatcher = new SdkAppIdWatcher(TYPE_FIRST);
        secondWatcher = new CachedAppIdWatcher(TYPE_SECOND);
        thirdWatcher = new ConfigAppIdWatcher(TYPE_THIRD);
    }

    public InitWatcher getWatcher(int type) {
        InitWatcher watcher = null;
        switch (type) {
            case TYPE_FIRST:
                watcher = firstWatcher;
                break;
            case TYPE_SECOND:
                watcher = secondWatcher;
                break;
            case TYPE_THIRD:
                watcher = thirdWatcher;
                break;
            default:
                // Any unknown type, including 0, gets a fresh anonymous watcher whose isInitDone
                // is always true, so callers see nothing to report. A new object is made on each
                // call and is never shared.
                watcher = new BaseInitWatcher(0) {
                    @Override
                    public boolean isInitDone() {
                        return true;
                    }
                };
                break;
        }

        return watcher;
    }
}
