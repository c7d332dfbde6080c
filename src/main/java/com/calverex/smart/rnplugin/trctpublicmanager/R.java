package com.calverex.smart.rnplugin.trctpublicmanager;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_left = 2130772217;

        public static final int slide_none_medium_time = 2130772220;

        public static final int slide_out_right = 2130772222;

        public static final int slide_top_to_bottom = 2130772225;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int thing_item_selected = 2131234981;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancel = 2131362884;

        public static final int line = 2131365536;

        public static final int list_view = 2131365560;

        public static final int selected = 2131368102;

        public static final int text = 2131368467;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_bottom_list = 2131559210;

        public static final int dialog_bottom_list_item = 2131559211;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131952225;

        public static final int cancel = 2131952797;

        public static final int save = 2131957665;

        public static final int thing_alert_confirm = 2131958983;

        public static final int thing_open_in_the_default_browser_tips = 2131960202;

        public static final int thing_open_in_the_default_browser_title = 2131960203;

        public static final int thing_simple_confirm_title = 2131960722;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_PublicManager_CustomDialog_Fullscreen_Animation = 2132017930;

        private style() {
        }
    }
}
