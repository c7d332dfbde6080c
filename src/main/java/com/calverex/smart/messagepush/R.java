package com.calverex.smart.messagepush;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher_48 = 2131232458;

        private drawable() {
        }
    }

    public static final class bool {
        public static final int is_scene_support = 2131034176;

        private bool() {
        }
    }

    public static final class string {
        public static final int health_watch_sit_warn_body = 2131954124;
        public static final int health_watch_sit_warn_sub_title = 2131954125;
        public static final int push_channel_common = 2131957446;

        private string() {
        }
    }
}
