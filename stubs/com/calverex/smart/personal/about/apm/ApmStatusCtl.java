// Stand-in for the smart-home personal-centre APM settings (com.calverex.smart.personal.about.apm): dump flags for log upload
package com.calverex.smart.personal.about.apm;

public class ApmStatusCtl {
    public static final Companion Companion = new Companion();
    private static final ApmStatusCtl instance = new ApmStatusCtl();
    private boolean dumpMemoryWhenUpload;
    private boolean dumpStackWhenUpload;

    public boolean getDumpMemoryWhenUpload() {
        return dumpMemoryWhenUpload;
    }

    public boolean getDumpStackWhenUpload() {
        return dumpStackWhenUpload;
    }

    public static final class Companion {
        public ApmStatusCtl getInstance() {
            return instance;
        }
    }
}
