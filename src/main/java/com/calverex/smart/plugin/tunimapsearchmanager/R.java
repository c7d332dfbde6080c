package com.calverex.smart.plugin.tunimapsearchmanager;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int thing_theme_color_b3 = 2131101345;

        private color() {
        }
    }

    public static final class dimen {
        public static final int thing_theme_dimen_c3_3 = 2131168606;

        public static final int wh_36 = 2131168787;

        private dimen() {
        }
    }

    public final static class string {
        public static final int app_name = 2131952225;

        private string() {
        }
    }
}
