package com.calverex.smart.plugin.tunilocaldebugmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f130261;
        private string() {}
    }
}
