package com.calverex.smart.ipc.camera.panel.ui;

public final class R {

    public static final class id {
        public static final int action_bar_layout = 2131361885;

        public static final int audio_volume_seekbar_origin_audio_volume = 2131362347;

        public static final int audio_volume_seekbar_overlay_audio_volume = 2131362348;

        public static final int audio_volume_tv_origin_audio_volume = 2131362349;

        public static final int audio_volume_tv_origin_audio_volume_value = 2131362350;

        public static final int audio_volume_tv_overlay_audio_volume = 2131362351;

        public static final int audio_volume_tv_overlay_audio_volume_value = 2131362352;

        public static final int audio_volume_tv_title = 2131362353;

        public static final int audio_volume_view_origin_audio_volume = 2131362354;

        public static final int audio_volume_view_outside = 2131362355;

        public static final int audio_volume_view_overlay_audio_volume = 2131362356;

        public static final int binocular_playback_no_sdcard = 2131362542;

        public static final int btn_cancel = 2131362676;

        public static final int btn_confirm = 2131362687;

        public static final int btn_got_it = 2131362702;

        public static final int btn_open_now = 2131362719;

        public static final int btn_select_overlay_audio = 2131362730;

        public static final int camera_cloud_controller = 2131362767;

        public static final int camera_cloud_loading_img = 2131362783;

        public static final int camera_cloud_opera = 2131362785;

        public static final int camera_cloud_opera_rl = 2131362786;

        public static final int camera_cloud_over_warning = 2131362787;

        public static final int camera_cloud_time_bar = 2131362791;

        public static final int camera_cloud_time_fl = 2131362792;

        public static final int camera_cloud_video_view = 2131362793;

        public static final int camera_full_ptz = 2131362800;

        public static final int camera_full_screen_ol = 2131362803;

        public static final int camera_full_screen_too_bar = 2131362804;

        public static final int camera_full_screen_tool_bar = 2131362805;

        public static final int camera_iv_photo = 2131362814;

        public static final int camera_loading_img = 2131362820;

        public static final int camera_network_layout = 2131362832;

        public static final int camera_network_tip = 2131362833;

        public static final int camera_network_tip_close = 2131362834;

        public static final int camera_photo_layout = 2131362836;

        public static final int camera_playback_opera_rl = 2131362839;

        public static final int camera_playback_scale_button = 2131362841;

        public static final int camera_playback_scale_button_full = 2131362842;

        public static final int camera_playback_video_view = 2131362844;

        public static final int camera_record_ly = 2131362848;

        public static final int camera_time_bar = 2131362868;

        public static final int camera_video_close = 2131362875;

        public static final int camera_video_view = 2131362881;

        public static final int cardview_buy_cloud = 2131362902;

        public static final int center_image = 2131362963;

        public static final int cl_full_screen_too_bar = 2131363018;

        public static final int cloud_layout = 2131363065;

        public static final int cloud_video_layout = 2131363078;

        public static final int control_play_bar = 2131363154;

        public static final int ctv_playback = 2131363179;

        public static final int cv_cloud_play_preview = 2131363190;

        public static final int divide_time = 2131363314;

        public static final int empty_content = 2131363445;

        public static final int empty_content_ll = 2131363446;

        public static final int end_time = 2131363459;

        public static final int error_icon = 2131363471;

        public static final int error_message = 2131363472;

        public static final int fl_ai_detect_config = 2131363672;

        public static final int fl_ai_tag = 2131363673;

        public static final int fl_record_list_loading = 2131363706;

        public static final int fl_time_bar_container = 2131363717;

        public static final int fl_timebar_view = 2131363718;

        public static final int fl_video_view = 2131363721;

        public static final int fragment_container = 2131363752;

        public static final int frameLayout = 2131363774;

        public static final int ib_storage_switch_calendar_left = 2131363993;

        public static final int ib_storage_switch_calendar_right = 2131363994;

        public static final int img_door_bell_pic = 2131364060;

        public static final int img_loading = 2131364064;

        public static final int img_speaker_active = 2131364070;

        public static final int img_speaker_cancel = 2131364071;

        public static final int iv_ai_detect_config = 2131364259;

        public static final int iv_ai_event_close = 2131364260;

        public static final int iv_ai_tag = 2131364261;

        public static final int iv_ai_tag_icon = 2131364262;

        public static final int iv_camera_cloud_aov_signal = 2131364295;

        public static final int iv_camera_cloud_mute = 2131364296;

        public static final int iv_camera_full_cloud_aov_signal = 2131364297;

        public static final int iv_camera_full_play = 2131364298;

        public static final int iv_camera_mute = 2131364301;

        public static final int iv_camera_storage_aov_signal = 2131364307;

        public static final int iv_checked = 2131364314;

        public static final int iv_close = 2131364322;

        public static final int iv_cloud_auto_fit = 2131364323;

        public static final int iv_cloud_bird_identity = 2131364326;

        public static final int iv_cloud_calendar = 2131364327;

        public static final int iv_cloud_delete = 2131364328;

        public static final int iv_cloud_download = 2131364329;

        public static final int iv_cloud_full_screen = 2131364330;

        public static final int iv_cloud_full_screen_1 = 2131364331;

        public static final int iv_cloud_play = 2131364332;

        public static final int iv_cloud_play_preview = 2131364333;

        public static final int iv_cloud_portrait_full_screen = 2131364334;

        public static final int iv_cloud_record = 2131364335;

        public static final int iv_cloud_record_empty = 2131364336;

        public static final int iv_cloud_snapshot = 2131364337;

        public static final int iv_event_filter = 2131364374;

        public static final int iv_full_screen = 2131364395;

        public static final int iv_icon = 2131364403;

        public static final int iv_icon_2 = 2131364404;

        public static final int iv_media_controller = 2131364451;

        public static final int iv_mute = 2131364486;

        public static final int iv_no_sdcard_banner_bg = 2131364492;

        public static final int iv_pause = 2131364509;

        public static final int iv_play = 2131364517;

        public static final int iv_play_calendar = 2131364519;

        public static final int iv_screen_cam_mobile_avatar = 2131364571;

        public static final int iv_screen_cam_mobile_change = 2131364572;

        public static final int iv_screen_cam_mobile_view = 2131364573;

        public static final int iv_screen_cam_mobile_window_default = 2131364574;

        public static final int iv_screen_cam_opera_play = 2131364575;

        public static final int iv_screen_cam_opera_volume = 2131364576;

        public static final int iv_select_overlay_audio_close = 2131364581;

        public static final int iv_status = 2131364611;

        public static final int iv_tag_icon = 2131364623;

        public static final int iv_time_range_selected = 2131364630;

        public static final int iv_time_range_snapshot = 2131364631;

        public static final int iv_time_range_snapshot_cover = 2131364632;

        public static final int iv_video_edit = 2131364647;

        public static final int line = 2131365536;

        public static final int rl_tips = 2131367497;

        public static final int rl_video = 2131367511;

        public static final int rl_video_container = 2131367512;

        public static final int rl_video_edit = 2131367513;

        public static final int round = 2131367555;

        public static final int rv_ai_detect_list = 2131367587;

        public static final int rv_cloud_ai_tag_icon_list = 2131367595;

        public static final int rv_cloud_ai_tag_list = 2131367596;

        public static final int rv_cloud_record_group_list = 2131367598;

        public static final int rv_cloud_record_list = 2131367599;

        public static final int rv_config_switch = 2131367606;

        public static final int rv_day_list = 2131367612;

        public static final int rv_time_scale = 2131367702;

        public static final int sb_ai_detect_config = 2131367715;

        public static final int sb_screen_cam_opera_volume = 2131367722;

        public static final int screen = 2131367756;

        public static final int screen_ipc_call_tip = 2131367757;

        public static final int screen_ipc_mobile_window = 2131367758;

        public static final int screen_ipc_opera = 2131367759;

        public static final int screen_ipc_ptz = 2131367760;

        public static final int screen_ipc_ptz_close = 2131367761;

        public static final int space_controller_landscape_left = 2131368246;

        public static final int square = 2131368291;

        public static final int src_atop = 2131368292;

        public static final int src_in = 2131368293;

        public static final int src_over = 2131368294;

        public static final int start_time = 2131368316;

        public static final int storage_opera_btn = 2131368338;

        public static final int storage_toolbar_fl_more = 2131368341;

        public static final int storage_toolbar_iv_more_red_point = 2131368342;

        public static final int storage_toolbar_radio_group = 2131368343;

        public static final int storage_toolbar_rb_cloud_storage = 2131368344;

        public static final int storage_toolbar_rb_playback = 2131368345;

        public static final int switch_check = 2131368387;

        public static final int tb_full_title = 2131368449;

        public static final int tb_title_view = 2131368450;

        public static final int time_txt = 2131368569;

        public static final int timeline_tip = 2131368571;

        public static final int title_fl = 2131368583;

        public static final int toolbar_title = 2131368606;

        public static final int toolbar_top_view = 2131368607;

        public static final int troubleshooting_step_1_solution = 2131368649;

        public static final int troubleshooting_step_1_title = 2131368650;

        public static final int troubleshooting_step_2_solution = 2131368651;

        public static final int troubleshooting_step_2_title = 2131368652;

        public static final int tv_ai_detect_list_title = 2131368901;

        public static final int tv_ai_event_sure = 2131368902;

        public static final int tv_ai_event_title = 2131368903;

        public static final int tv_camera_speed = 2131368959;

        public static final int tv_camera_speed_full_screen = 2131368960;

        public static final int tv_camera_storage_osd = 2131368961;

        public static final int tv_camera_storage_toolbar_back = 2131368962;

        public static final int tv_camera_video_osd = 2131368963;

        public static final int tv_cancel = 2131368964;

        public static final int tv_cloud_full_screen_speed_play = 2131368988;

        public static final int tv_cloud_play_bubble = 2131368989;

        public static final int tv_cloud_record_empty = 2131368990;

        public static final int tv_cloud_record_empty_guide_user = 2131368991;

        public static final int tv_cloud_speed_play = 2131368992;

        public static final int tv_config_switch_subtitle = 2131369008;

        public static final int tv_config_switch_title = 2131369009;

        public static final int tv_content = 2131369014;

        public static final int tv_day = 2131369041;

        public static final int tv_dialog_cancel = 2131369083;

        public static final int tv_dialog_confirm = 2131369084;

        public static final int tv_dialog_tips = 2131369086;

        public static final int tv_dialog_title = 2131369087;

        public static final int tv_doorbell_title = 2131369095;

        public static final int tv_ipc_ai_video_ability_des = 2131369208;

        public static final int tv_no_sdcard_banner_detail = 2131369336;

        public static final int tv_no_sdcard_banner_title = 2131369337;

        public static final int tv_screen_cam_camera = 2131369493;

        public static final int tv_screen_cam_close = 2131369494;

        public static final int tv_screen_cam_mic = 2131369495;

        public static final int tv_screen_cam_opera_clarity = 2131369496;

        public static final int tv_screen_cam_opera_play = 2131369497;

        public static final int tv_screen_cam_speaker = 2131369498;

        public static final int tv_screen_cam_video_answer = 2131369499;

        public static final int tv_screen_cam_voice_answer = 2131369500;

        public static final int tv_select_overlay_audio = 2131369512;

        public static final int tv_storage_calendar = 2131369582;

        public static final int tv_storage_cloud_ai_set = 2131369583;

        public static final int tv_storage_cloud_delete = 2131369584;

        public static final int tv_storage_cloud_download = 2131369585;

        public static final int tv_storage_cloud_order = 2131369586;

        public static final int tv_storage_sdcard_set = 2131369587;

        public static final int tv_storage_time_scale = 2131369588;

        public static final int tv_sub_title = 2131369593;

        public static final int tv_tag_check = 2131369606;

        public static final int tv_tag_name = 2131369607;

        public static final int tv_time_range_event_model = 2131369625;

        public static final int tv_time_range_start_time = 2131369627;

        public static final int tv_title = 2131369645;

        public static final int tv_title_download = 2131369650;

        public static final int tv_type = 2131369661;

        public static final int txt_hour = 2131369721;

        public static final int v_status_bar = 2131369768;

        public static final int video_edit_rv_item_iv_content = 2131369783;

        public static final int video_edit_rv_item_tv_index = 2131369784;

        public static final int video_edit_rv_item_tv_name = 2131369785;

        public static final int video_edit_rv_video_effect = 2131369786;

        public static final int video_opera_ll = 2131369788;

        public static final int video_player_controller = 2131369790;

        public static final int video_view = 2131369794;

        public static final int view_selected = 2131369855;

        static {
            landscape_play_quick = 2131365464;
            left_image = 2131365527;
            ll_bottom = 2131365615;
            ll_buy_cloud_storage = 2131365618;
            ll_cloud_ai_tag_list = 2131365627;
            ll_cloud_dlg_speed_container = 2131365631;
            ll_cloud_record_empty = 2131365633;
            ll_cloud_view_speed_container = 2131365635;
            ll_dialog_footer = 2131365653;
            ll_icons = 2131365676;
            ll_playback_view_speed_container = 2131365729;
            ll_screen_cam_control = 2131365755;
            ll_tag_item = 2131365781;
            ll_time_piece = 2131365785;
            ll_time_range = 2131365786;
            ll_time_scale_container = 2131365787;
            ll_video_edit_download_tips = 2131365806;
            ll_video_edit_overlay_audio_container = 2131365807;
            ll_widget = 2131365820;
            loading_view = 2131365838;
            media_controller_progress = 2131366139;
            mg_video_view = 2131366189;
            monitor1 = 2131366492;
            monitor2 = 2131366493;
            overlay_audio_list_origin_audio = 2131366737;
            overlay_audio_list_overlay_audio = 2131366738;
            overlay_audio_list_rv_list = 2131366739;
            overlay_audio_list_set_volume = 2131366740;
            overlay_audio_list_tv_error = 2131366741;
            overlay_audio_list_v_outside = 2131366742;
            pb_record_list_loading = 2131366813;
            play_image = 2131366866;
            playback_no_sdcard = 2131366867;
            playback_no_sdcard_common = 2131366868;
            portrait_quick_view = 2131366911;
            progressbar = 2131366953;
            recycler_type = 2131367213;
            right_image = 2131367281;
            rl_ai_event_title = 2131367320;
            rl_calendar_container = 2131367340;
            rl_camera_panel = 2131367344;
            rl_camera_view = 2131367345;
            rl_cloud_no_data = 2131367353;
            rl_day_list = 2131367365;
            rl_door_bell_pic = 2131367369;
            rl_item = 2131367397;
            rl_opera = 2131367428;
            rl_osd_container = 2131367431;
            rl_screen_cam_control = 2131367467;
            rl_screen_cam_ptz_control = 2131367468;
            rl_time = 2131367491;
        }

        private id() {
        }
    }
}
