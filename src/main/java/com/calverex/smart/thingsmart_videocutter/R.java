package com.calverex.smart.thingsmart_videocutter;

public final class R {

    public static final class color {

        public static final int clip_shadow_color = 2131099914;

        private color() {
        }
    }

    public static final class dimen {

        public static final int clip_frame_margin_bottom = 2131165379;

        public static final int clip_frame_progressbar_width = 2131165380;

        public static final int clip_recyclerview_padding_left = 2131165381;

        public static final int screen_cap_item_width = 2131167647;

        public static final int video_clip_min_length = 2131168749;

        public static final int video_clip_progressbar_width = 2131168750;

        public static final int clip_frame_bar_height = 2131165375;

        public static final int clip_frame_bar_width = 2131165376;

        public static final int clip_frame_bar_width_outer = 2131165377;

        public static final int clip_frame_item_width = 2131165378;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int bg_next = 2131231171;

        public static final int ic_clip_left = 2131232422;

        public static final int ic_clip_right = 2131232423;

        public static final int ic_video_play = 2131232523;

        private drawable() {
        }
    }

    public static final class id {

        public static final int toast_msg_tv = 2131368595;

        public static final int tv_next = 2131369325;

        public static final int action_bar_layout = 2131361885;

        public static final int clipContainer = 2131363047;

        public static final int image = 2131364039;

        public static final int iv_frame_left = 2131364393;

        public static final int iv_frame_right = 2131364394;

        public static final int iv_play_progress = 2131364521;

        public static final int ll_frame_left = 2131365670;

        public static final int ll_frame_right = 2131365671;

        public static final int ll_play_progress = 2131365727;

        public static final int player_view_exo = 2131366872;

        public static final int recyclerview = 2131367215;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_video_clip = 2131558680;

        public static final int item_layout = 2131559530;

        public static final int view_player_control = 2131561019;

        private layout() {
        }
    }

    public static final class string {

        public static final int merge_video_fail = 2131956525;

        public static final int done = 2131953459;

        public static final int get_audio_track_index_fail = 2131953937;

        public static final int get_video_track_index_fail = 2131953955;

        private string() {
        }
    }

    private R() {
    }
}
