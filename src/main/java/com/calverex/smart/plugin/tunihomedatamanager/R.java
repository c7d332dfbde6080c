package com.calverex.smart.plugin.tunihomedatamanager;

/**
 * @className R
 */
public final class R {
    private R() {}
    /**
     * Text
     */
    public static final class string{
        public static final int app_name = 2131952225;
        public static final int home_diy_home_mode_restart_app = 2131954427;
        public static final int action_ok = 2131951801;
        public static final int cancel = 2131952797;
        private string(){}
    }
}
