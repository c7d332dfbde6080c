package com.milavex.sdk;

import java.util.Map;

/** Follows one ad's APK download and install and reports each step to the listener. */
public class FetchTask implements AdEventReporter.ActionListener {
    public final AdListeners.VolumeListener listener;
    public final String uuid;

    public FetchTask(AdListeners.VolumeListener listener, String uuid) {
        this.listener = listener;
        this.uuid = uuid;
    }

    public void start() {
        AdEventReporter.register(uuid, this);
    }

    public void cancel() {
        AdEventReporter.unregister(uuid, this);
    }

    @Override
    public void onAction(String action, Map<String, Object> params) {
        long id = uuid.hashCode();
        switch (action) {
            case "action.ad.download.start": listener.onMuteChangedAfter(true, id); break;
            case "action.ad.download.end": listener.onVolumeChangedAfter(true, id); break;
            case "action.ad.download.fail": listener.onVolumeChangedAfter(false, id); break;
            case "action.ad.install.start": listener.onMuteChanged(true); break;
            case "action.ad.install.end": listener.onVolumeChanged(true); break;
            default: break;
        }
    }
}
