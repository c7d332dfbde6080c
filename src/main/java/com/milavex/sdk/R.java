package com.milavex.sdk;

public final class R {
    public static final class anim {
        public static final int milavex_dialog_slide_in_bottom = 2130771983;
        public static final int milavex_dialog_slide_out_bottom = 2130771984;

        private anim() {
        }
    }

    public static final class attr {
        public static final int milavex_ci_border_color = 2130968644;
        public static final int milavex_ci_border_width = 2130968645;
        public static final int milavex_ci_create_border = 2130968646;
        public static final int milavex_ci_round_radius = 2130968647;
        public static final int milavex_ci_shape_type = 2130968648;
        public static final int milavex_la_colors = 2130968649;
        public static final int milavex_la_duration = 2130968650;
        public static final int milavex_la_k = 2130968651;
        public static final int milavex_la_play_mode = 2130968652;
        public static final int milavex_la_positions = 2130968653;
        public static final int milavex_la_radius = 2130968654;
        public static final int milavex_la_repeat = 2130968655;
        public static final int milavex_la_w = 2130968656;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int milavex_arrow_base = 2131230876;
        public static final int milavex_arrow_down = 2131230877;
        public static final int milavex_arrow_left = 2131230878;
        public static final int milavex_arrow_right = 2131230879;
        public static final int milavex_arrow_up = 2131230880;
        public static final int milavex_image_ad_sound_off = 2131230883;
        public static final int milavex_image_ad_sound_on = 2131230884;
        public static final int milavex_image_shake_new = 2131230885;
        public static final int milavex_image_video_back_left = 2131230886;
        public static final int milavex_image_video_fullscreen = 2131230887;
        public static final int milavex_image_video_mute = 2131230888;
        public static final int milavex_image_video_play = 2131230889;
        public static final int milavex_image_video_replay = 2131230890;
        public static final int milavex_image_video_small = 2131230891;
        public static final int milavex_image_video_unmute = 2131230892;
        public static final int milavex_joy_pocket_1 = 2131230893;
        public static final int milavex_joy_pocket_2 = 2131230894;
        public static final int milavex_joy_pocket_3 = 2131230895;
        public static final int milavex_round_bg = 2131230896;
        public static final int milavex_shape_app_icon_bg = 2131230897;
        public static final int milavex_shape_app_info_bg = 2131230898;
        public static final int milavex_shape_auto_open_bg = 2131230899;
        public static final int milavex_shape_auto_open_btn = 2131230900;
        public static final int milavex_shape_blur_bg = 2131230901;
        public static final int milavex_shape_close_bt = 2131230902;
        public static final int milavex_shape_continue_btn = 2131230903;
        public static final int milavex_shape_dialog_bg = 2131230906;
        public static final int milavex_shape_download_btn = 2131230907;
        public static final int milavex_shape_exit_btn = 2131230908;
        public static final int milavex_shape_image_video_block = 2131230909;
        public static final int milavex_shape_skip_bt = 2131230910;
        public static final int milavex_shape_skip_button_bg = 2131230911;
        public static final int milavex_shape_video_progress = 2131230912;
        public static final int milavex_shape_view_bg = 2131230913;
        public static final int milavex_image_ad_close = 2131230881;
        public static final int milavex_image_ad_logo = 2131230882;
        public static final int milavex_shape_cta_bg = 2131230904;
        public static final int milavex_shape_cta_bt = 2131230905;
        public static final int milavex_whitebg_stroke33 = 2131230914;

        private drawable() {
        }
    }

    public static final class id {
        public static final int milavex_interstitial = 2131362034;
        public static final int milavex_interstitial_app_icon = 2131362035;
        public static final int milavex_interstitial_app_info = 2131362036;
        public static final int milavex_interstitial_app_title = 2131362037;
        public static final int milavex_interstitial_blur_image = 2131362038;
        public static final int milavex_interstitial_click_group = 2131362039;
        public static final int milavex_interstitial_close_ll = 2131362040;
        public static final int milavex_interstitial_close_text = 2131362041;
        public static final int milavex_interstitial_cta_bt = 2131362042;
        public static final int milavex_interstitial_cta_bt_bottom = 2131362043;
        public static final int milavex_interstitial_cta_bt_gd = 2131362044;
        public static final int milavex_interstitial_cta_ll = 2131362045;
        public static final int milavex_interstitial_logo_image = 2131362046;
        public static final int milavex_interstitial_post = 2131362047;
        public static final int milavex_interstitial_post_image = 2131362048;
        public static final int milavex_interstitial_post_media = 2131362049;
        public static final int milavex_interstitial_privacy_ll = 2131362050;
        public static final int milavex_interstitial_shake_layout = 2131362051;
        public static final int milavex_interstitial_skip_ll = 2131362052;
        public static final int milavex_interstitial_skip_text = 2131362053;
        public static final int milavex_interstitial_small_shake = 2131362054;
        public static final int milavex_interstitial_sound_and_skip_layout = 2131362055;
        public static final int milavex_interstitial_sound_image = 2131362056;
        public static final int milavex_native_video_app_container = 2131362057;
        public static final int milavex_native_video_big_replay = 2131362058;
        public static final int milavex_native_video_blurImageView = 2131362059;
        public static final int milavex_native_video_bottom_progress = 2131362060;
        public static final int milavex_native_video_fullscreen_btn = 2131362061;
        public static final int milavex_native_video_fullscreen_rl = 2131362062;
        public static final int milavex_native_video_layout_bottom = 2131362063;
        public static final int milavex_native_video_sound_btn = 2131362064;
        public static final int milavex_native_video_sound_rl = 2131362065;
        public static final int milavex_native_video_start_btn = 2131362066;
        public static final int milavex_native_video_start_rl = 2131362067;
        public static final int milavex_native_video_surface_container = 2131362068;
        public static final int milavex_native_video_thumb = 2131362069;
        public static final int milavex_open_ad_button = 2131362070;
        public static final int milavex_open_ad_image = 2131362071;
        public static final int milavex_open_ad_text = 2131362072;
        public static final int milavex_reward_app_developer = 2131362073;
        public static final int milavex_reward_app_icon = 2131362074;
        public static final int milavex_reward_app_info_include = 2131362075;
        public static final int milavex_reward_app_info_layout = 2131362076;
        public static final int milavex_reward_app_name = 2131362077;
        public static final int milavex_reward_app_version = 2131362078;
        public static final int milavex_reward_blur_image = 2131362079;
        public static final int milavex_reward_close_image = 2131362080;
        public static final int milavex_reward_cta_bt = 2131362081;
        public static final int milavex_reward_cta_bt_bottom = 2131362082;
        public static final int milavex_reward_cta_bt_gd = 2131362083;
        public static final int milavex_reward_cta_group = 2131362084;
        public static final int milavex_reward_cta_ll = 2131362085;
        public static final int milavex_reward_left_time_ll = 2131362086;
        public static final int milavex_reward_left_time_text = 2131362087;
        public static final int milavex_reward_ll = 2131362088;
        public static final int milavex_reward_logo_image = 2131362089;
        public static final int milavex_reward_post_image = 2131362090;
        public static final int milavex_reward_post_media = 2131362091;
        public static final int milavex_reward_privacy_include = 2131362092;
        public static final int milavex_reward_rl = 2131362093;
        public static final int milavex_reward_shake_layout = 2131362094;
        public static final int milavex_reward_skip_button = 2131362095;
        public static final int milavex_reward_small_shake = 2131362096;
        public static final int milavex_reward_sound_and_skip_layout = 2131362097;
        public static final int milavex_reward_sound_image = 2131362098;
        public static final int milavex_splash_blur_image = 2131362099;
        public static final int milavex_splash_cta_bt = 2131362100;
        public static final int milavex_splash_cta_bt_bottom = 2131362101;
        public static final int milavex_splash_cta_bt_gd = 2131362102;
        public static final int milavex_splash_cta_ll = 2131362103;
        public static final int milavex_splash_icon_text_layout = 2131362104;
        public static final int milavex_splash_logo_image = 2131362105;
        public static final int milavex_splash_post_group = 2131362106;
        public static final int milavex_splash_post_image = 2131362107;
        public static final int milavex_splash_post_media = 2131362108;
        public static final int milavex_splash_privacy_ll = 2131362109;
        public static final int milavex_splash_shake_group = 2131362110;
        public static final int milavex_splash_shake_layout = 2131362111;
        public static final int milavex_splash_shake_text = 2131362112;
        public static final int milavex_splash_skip_ll = 2131362113;
        public static final int milavex_splash_skip_text = 2131362114;
        public static final int milavex_splash_sound_and_skip_layout = 2131362115;
        public static final int milavex_splash_sound_image = 2131362116;
        public static final int auto = 2131362357;
        public static final int cta_fl = 2131363178;
        public static final int dialog_continue_btn = 2131363280;
        public static final int dialog_exit_btn = 2131363281;
        public static final int dialog_title = 2131363295;
        public static final int fb_rb_click = 2131363590;
        public static final int fb_rb_close = 2131363591;
        public static final int fb_rb_copy = 2131363592;
        public static final int fb_rb_illegal = 2131363593;
        public static final int fb_rb_jump = 2131363594;
        public static final int fb_rb_other = 2131363595;
        public static final int fb_rb_sham = 2131363596;
        public static final int fb_rb_show_exception = 2131363597;
        public static final int fb_rb_uninterested = 2131363598;
        public static final int fb_rb_vulgar = 2131363599;
        public static final int fb_rg = 2131363600;
        public static final int feddback_close = 2131363612;
        public static final int feedback_content = 2131363626;
        public static final int feedback_submit = 2131363636;
        public static final int inputHint = 2131364120;
        public static final int line = 2131365536;
        public static final int manual = 2131365902;

        private id() {
        }
    }

    public static final class layout {
        public static final int milavex_dialog_skip_intercept = 2131558691;
        public static final int milavex_layout_app_info = 2131558692;
        public static final int milavex_layout_feedback = 2131558693;
        public static final int milavex_layout_interstitial = 2131558694;
        public static final int milavex_layout_native_privacy = 2131558695;
        public static final int milavex_layout_open_ad = 2131558696;
        public static final int milavex_layout_reward = 2131558697;
        public static final int milavex_layout_splash = 2131558698;
        public static final int milavex_video_player_layout = 2131558699;

        private layout() {
        }
    }

    public static final class raw {
        public static final int milavex_keep = 2131886080;

        private raw() {
        }
    }

    public static final class string {
        public static final int milavex_ad = 2131951906;
        public static final int milavex_ad_desc = 2131951907;
        public static final int milavex_ad_title = 2131951908;
        public static final int milavex_back = 2131951909;
        public static final int milavex_click_show = 2131951910;
        public static final int milavex_close = 2131951911;
        public static final int milavex_close_ad_cancel = 2131951912;
        public static final int milavex_close_ad_message = 2131951913;
        public static final int milavex_close_ad_ok = 2131951914;
        public static final int milavex_close_ad_title = 2131951915;
        public static final int milavex_close_args = 2131951916;
        public static final int milavex_shake_see_detail = 2131951917;
        public static final int milavex_skip5 = 2131951918;
        public static final int milavex_skip_ad_args = 2131951919;
        public static final int milavex_skip_args1 = 2131951920;
        public static final int milavex_skip_args2 = 2131951921;

        private string() {
        }
    }

    public static final class style {
        public static final int milavex_base_theme = 2132018252;
        public static final int milavex_custom_dialog = 2132018253;
        public static final int milavex_custom_fullscreen_dialog = 2132018254;
        public static final int milavex_dialog_window_anim = 2132018255;
        public static final int milavex_land_theme = 2132018256;
        public static final int milavex_transparent_lang = 2132018257;
        public static final int milavex_transparent_style = 2132018258;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] TbCircleImageView = {R.attr.milavex_ci_border_color, R.attr.milavex_ci_border_width, R.attr.milavex_ci_create_border, R.attr.milavex_ci_round_radius, R.attr.milavex_ci_shape_type};
        public static final int TbCircleImageView_milavex_ci_border_color = 0;
        public static final int TbCircleImageView_milavex_ci_border_width = 1;
        public static final int TbCircleImageView_milavex_ci_create_border = 2;
        public static final int TbCircleImageView_milavex_ci_round_radius = 3;
        public static final int TbCircleImageView_milavex_ci_shape_type = 4;
        public static final int[] TbLightingAnimationView = {R.attr.milavex_la_colors, R.attr.milavex_la_duration, R.attr.milavex_la_k, R.attr.milavex_la_play_mode, R.attr.milavex_la_positions, R.attr.milavex_la_radius, R.attr.milavex_la_repeat, R.attr.milavex_la_w};
        public static final int TbLightingAnimationView_milavex_la_colors = 0;
        public static final int TbLightingAnimationView_milavex_la_duration = 1;
        public static final int TbLightingAnimationView_milavex_la_k = 2;
        public static final int TbLightingAnimationView_milavex_la_play_mode = 3;
        public static final int TbLightingAnimationView_milavex_la_positions = 4;
        public static final int TbLightingAnimationView_milavex_la_radius = 5;
        public static final int TbLightingAnimationView_milavex_la_repeat = 6;
        public static final int TbLightingAnimationView_milavex_la_w = 7;

        private styleable() {
        }
    }

    public static final class dimen {
        public static final int milavex_30 = 2131165265;
        public static final int milavex_45 = 2131165266;
        public static final int milavex_inter_margin_left = 2131165267;

        private dimen() {
        }
    }

    public static final class xml {
        public static final int milavex_provider_paths = 2132213760;

        private xml() {
        }
    }
}
