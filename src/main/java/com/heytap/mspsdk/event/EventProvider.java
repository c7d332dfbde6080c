package com.heytap.mspsdk.event;

import com.heytap.mspsdk.log.MspLog;

/** Makes a recorder per proxied call; the default one logs the call's duration. */
public interface EventProvider {
    EventRecorder createRecorder();

    class DefaultEventRecorder implements EventRecorder {
        private long startTime;

        @Override
        public void start() {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void end(String method, boolean success) {
            MspLog.iIgnore("Event", method + " " + (success ? "ok" : "failed") + ", " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
