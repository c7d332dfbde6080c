package com.calverex.smart.plugin.tunigyroscopemanager;

public final class R {
    private R() {}
    public static final class string{
        public static final int app_name = 2131952225;
        private string(){}
    }
}
