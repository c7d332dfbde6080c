package com.calverex.smart.ipc.camera.panel.ui;

public final class R {

  public static final class dimen {

    public static final int thing_dp_3 = 2131168080;

    public static final int thing_dp_10 = 2131167836;

    public static final int thing_dp_15 = 2131167897;

    public static final int thing_dp_20 = 2131167959;

    public static final int thing_dp_70 = 2131168370;

    public static final int thing_dp_4 = 2131168202;

    public static final int thing_dp_5 = 2131168324;

    public static final int thing_dp_6 = 2131168347;

    public static final int thing_dp_262 = 2131168034;

    public static final int thing_dp_128 = 2131167870;

    public static final int thing_mg_22 = 2131168472;

    public static final int thing_sp_14 = 2131168544;

    public static final int thing_sp_16 = 2131168546;

    public static final int thumb_text_padding = 2131168689;

    public static final int thumb_text_size = 2131168690;

    public static final int toolbar_height = 2131168692;

    public static final int toolbar_item_width = 2131168693;

    public static final int ts_10 = 2131168702;

    public static final int ts_11 = 2131168703;

    public static final int ts_12 = 2131168704;

    public static final int ts_13 = 2131168705;

    public static final int ts_14 = 2131168706;

    public static final int ts_15 = 2131168707;

    public static final int ts_16 = 2131168708;

    public static final int ts_17 = 2131168709;

    public static final int ts_18 = 2131168710;

    public static final int ts_20 = 2131168711;

    public static final int ts_22 = 2131168712;

    public static final int ts_23 = 2131168713;

    public static final int ts_24 = 2131168714;

    public static final int ts_26 = 2131168715;

    public static final int ts_28 = 2131168716;

    public static final int ts_30 = 2131168717;

    public static final int ts_32 = 2131168718;

    public static final int ts_34 = 2131168719;

    public static final int ts_36 = 2131168720;

    public static final int ts_38 = 2131168721;

    public static final int ts_40 = 2131168722;

    public static final int ts_42 = 2131168723;

    public static final int ts_44 = 2131168724;

    public static final int ts_45 = 2131168725;

    public static final int ts_60 = 2131168726;

    public static final int verification_margin_right = 2131168747;

    public static final int verification_phone_button_margin_top = 2131168748;

    public static final int wh_1 = 2131168753;

    public static final int wh_2 = 2131168768;

    public static final int wh_4 = 2131168788;

    public static final int wh_6 = 2131168800;

    public static final int wh_8 = 2131168806;

    public static final int wh_10 = 2131168754;

    public static final int wh_12 = 2131168757;

    public static final int wh_14 = 2131168759;

    public static final int wh_15 = 2131168762;

    public static final int wh_16 = 2131168764;

    public static final int wh_20 = 2131168769;

    public static final int wh_21 = 2131168771;

    public static final int wh_22 = 2131168772;

    public static final int wh_23 = 2131168773;

    public static final int wh_25 = 2131168774;

    public static final int wh_27 = 2131168778;

    public static final int wh_28 = 2131168779;

    public static final int wh_30 = 2131168780;

    public static final int wh_32 = 2131168783;

    public static final int wh_34 = 2131168784;

    public static final int wh_35 = 2131168785;

    public static final int wh_36 = 2131168787;

    public static final int wh_40 = 2131168789;

    public static final int wh_42 = 2131168791;

    public static final int wh_44 = 2131168792;

    public static final int wh_48 = 2131168793;

    public static final int wh_49 = 2131168794;

    public static final int wh_50 = 2131168795;

    public static final int wh_54 = 2131168796;

    public static final int wh_55 = 2131168797;

    public static final int wh_56 = 2131168798;

    public static final int wh_58 = 2131168799;

    public static final int wh_60 = 2131168801;

    public static final int wh_64 = 2131168802;

    public static final int wh_65 = 2131168803;

    public static final int wh_68 = 2131168804;

    public static final int wh_70 = 2131168805;

    public static final int wh_80 = 2131168807;

    public static final int wh_85 = 2131168808;

    public static final int wh_88 = 2131168809;

    public static final int wh_90 = 2131168810;

    public static final int wh_95 = 2131168811;

    public static final int wh_96 = 2131168812;

    public static final int wh_100 = 2131168755;

    public static final int wh_108 = 2131168756;

    public static final int wh_120 = 2131168758;

    public static final int wh_140 = 2131168760;

    public static final int wh_144 = 2131168761;

    public static final int wh_150 = 2131168763;

    public static final int wh_160 = 2131168765;

    public static final int wh_180 = 2131168766;

    public static final int wh_185 = 2131168767;

    public static final int wh_200 = 2131168770;

    public static final int wh_250 = 2131168775;

    public static final int wh_260 = 2131168776;

    public static final int wh_263 = 2131168777;

    public static final int wh_300 = 2131168781;

    public static final int wh_310 = 2131168782;

    public static final int wh_355 = 2131168786;

    public static final int wh_400 = 2131168790;

    public static final int zoom_font_size = 2131168840;

    public static final int zoom_ring_min = 2131168841;

    private dimen() {}
  }

  public static final class drawable {

    public static final int cam_controller_icon_snapshot = 2131231257;

    public static final int cam_controller_icon_record = 2131231254;

    public static final int cam_controller_icon_resume = 2131231256;

    public static final int cam_controller_icon_pause = 2131231253;

    public static final int cam_controller_icon_landscape = 2131231251;

    public static final int cam_controller_icon_unmute = 2131231258;

    public static final int cam_controller_icon_mute = 2131231252;

    public static final int cam_controller_icon_download = 2131231250;

    public static final int cam_controller_icon_recording = 2131231255;

    public static final int cam_timeline_icon_calendar = 2131231259;

    public static final int cam_cloud_speed_dlg_bg = 2131231247;

    public static final int camera_storage_radio_button_selector = 2131231804;

    public static final int camera_storage_radio_button_checked = 2131231803;

    public static final int camera_storage_radio_button_unchecked = 2131231805;

    public static final int camera_storage_radio_group_selector = 2131231806;

    public static final int camera_storage_radio_group_unchecked = 2131231807;

    public static final int camera_storage_guide_dot_line = 2131231783;

    public static final int camera_screen_play_shade_bg = 2131231712;

    public static final int storage_service_fail = 2131234757;

    public static final int doorbell_img_bg = 2131232110;

    public static final int ai_cloud_dialog_bg = 2131230945;

    public static final int cam_aicloud_tag_icon_bg = 2131231243;

    public static final int cam_aicloud_tag_bg = 2131231241;

    public static final int cam_aicloud_tag_bg_blue = 2131231242;

    public static final int cam_cloud_no_data = 2131231246;

    public static final int cam_aicloud_no_data = 2131231240;

    public static final int camera_aicloud_all_icon = 2131231268;

    public static final int video_edit_overlay_audio_list_error = 2131235382;

    public static final int video_edit_audio_volume_disable = 2131235363;

    public static final int video_edit_origin_audio = 2131235375;

    public static final int video_edit_audio_volume = 2131235362;

    public static final int video_edit_overlay_audio_disable = 2131235381;

    public static final int video_edit_overlay_audio_close = 2131235380;

    public static final int video_edit_origin_audio_disable = 2131235377;

    public static final int video_edit_controller_play = 2131235366;

    public static final int video_edit_controller_pause = 2131235365;

    public static final int video_edit_item_origin_audio_selector = 2131235372;

    public static final int video_edit_item_overlay_audio_selector = 2131235373;

    public static final int video_edit_origin_audio_close = 2131235376;

    public static final int video_edit_item_video_effect_selector = 2131235374;

    public static final int video_edit_item_audio_volume_selector = 2131235370;

    public static final int video_edit_back = 2131235364;

    public static final int video_edit_video_effect_item_none = 2131235391;

    public static final int video_edit_video_effect_item_person = 2131235392;

    public static final int video_edit_item_background_selector = 2131235371;

    public static final int video_edit_video_effect_item_pet = 2131235393;

    public static final int cam_aov_signal = 2131231244;

    public static final int cam_binocular_select_bg = 2131231245;

    public static final int camera_storage_ai_event_check = 2131231758;

    public static final int camera_storage_ai_event_item_selector_bottom = 2131231761;

    public static final int camera_storage_ai_event_item_selector_center = 2131231762;

    public static final int camera_storage_ai_event_item_selector_round = 2131231763;

    public static final int camera_storage_ai_event_item_selector_top = 2131231764;

    public static final int camera_storage_ai_event_tv_button_selector = 2131231767;

    public static final int camera_storage_ai_tag = 2131231770;

    public static final int camera_storage_guide_btn_bg = 2131231782;

    public static final int camera_storage_no_data = 2131231787;

    public static final int camera_storage_no_permission = 2131231788;

    public static final int camera_storage_quick_play_next = 2131231799;

    public static final int camera_storage_quick_play_pause = 2131231800;

    public static final int camera_storage_quick_play_play = 2131231801;

    public static final int camera_storage_quick_play_pre = 2131231802;

    public static final int camera_storage_red_point = 2131231811;

    public static final int camera_storage_right_menu_ai_set = 2131231812;

    public static final int camera_storage_right_menu_bg = 2131231813;

    public static final int camera_storage_right_menu_delete = 2131231814;

    public static final int camera_storage_right_menu_download = 2131231815;

    public static final int camera_storage_right_menu_order = 2131231816;

    public static final int camera_storage_right_menu_sdcard_set = 2131231817;

    public static final int camera_storage_rv_item_play = 2131231819;

    public static final int camera_storage_rv_item_stop = 2131231820;

    public static final int camera_storage_seekbar_play_selector = 2131231821;

    public static final int camera_storage_seekbar_thumb_play_selector = 2131231822;

    public static final int camera_storage_tv_activate_cloud_service_background_selector = 2131231834;

    public static final int camera_storage_tv_osd_background_selector = 2131231836;

    public static final int camera_storage_tv_scale_factor_background_selector = 2131231838;

    public static final int screen_cam_control_camera_selector = 2131234432;

    public static final int screen_cam_control_close = 2131234433;

    public static final int screen_cam_control_icon_camera = 2131234434;

    public static final int screen_cam_control_icon_camera_no = 2131234435;

    public static final int screen_cam_control_icon_mic = 2131234436;

    public static final int screen_cam_control_icon_mic_no = 2131234437;

    public static final int screen_cam_control_icon_speaker = 2131234438;

    public static final int screen_cam_control_icon_speaker_no = 2131234439;

    public static final int screen_cam_control_mic_selector = 2131234440;

    public static final int screen_cam_control_speaker_selector = 2131234441;

    public static final int screen_cam_control_video = 2131234442;

    public static final int screen_cam_control_voice = 2131234443;

    public static final int screen_cam_icon_ptz = 2131234444;

    public static final int screen_cam_mobile_window_bg = 2131234445;

    public static final int screen_cam_mobile_window_change = 2131234446;

    public static final int screen_cam_mobile_window_default = 2131234447;

    public static final int screen_cam_opera_icon_close = 2131234448;

    public static final int screen_cam_opera_icon_mute = 2131234449;

    public static final int screen_cam_opera_icon_play = 2131234450;

    public static final int screen_cam_opera_icon_volume = 2131234451;

    public static final int screen_cam_opera_play_selector = 2131234452;

    public static final int screen_cam_opera_volume_selector = 2131234453;

    public static final int screen_cam_video_close = 2131234460;

    public static final int video_edit_download = 2131235367;

    public static final int video_edit_download_success_tip = 2131235368;

    public static final int video_edit_edit = 2131235369;

    public static final int video_edit_origin_audio_none = 2131235378;

    public static final int video_edit_overlay_audio = 2131235379;

    public static final int video_edit_progress_dialog_selector = 2131235383;

    public static final int video_edit_seekbar_play_selector = 2131235384;

    public static final int video_edit_seekbar_selector = 2131235385;

    public static final int video_edit_seekbar_thumb_play_selector = 2131235386;

    public static final int video_edit_seekbar_thumb_selector = 2131235387;

    public static final int video_edit_tv_choose_overlay_audio_selector = 2131235388;

    public static final int video_edit_tv_edit_selector = 2131235389;

    public static final int video_edit_video_effect_item_close = 2131235390;

    public static final int video_edit_video_select_overlay_audio = 2131235394;

    public static final int video_edit_video_select_overlay_audio_close = 2131235395;

    public static final int video_edit_video_toolbar_back = 2131235396;

    private drawable() {}
  }

  public static final class id {

    public static final int launch_product_query = 2131365467;

    public static final int miter = 2131366482;

    public static final int bevel = 2131362540;

    public static final int restart_preview = 2131367238;

    public static final int cardview_buy_cloud;

    public static final int ll_buy_cloud_storage;

    public static final int rl_camera_panel;

    public static final int fl_time_bar_container;

    public static final int rl_osd_container;

    public static final int cl_full_screen_too_bar;

    public static final int iv_full_screen;

    public static final int iv_cloud_full_screen_1;

    public static final int ll_time_scale_container;

    public static final int fl_timebar_view;

    public static final int iv_mute;

    public static final int cl_camera_panel = 2131363010;

    public static final int fl_ai_tag;

    public static final int ll_dialog_footer;

    public static final int pb_record_list_loading;

    public static final int empty_content;

    public static final int action_dev_network_check = 2131361904;

    public static final int loading_view;

    public static final int rl_cloud_no_data;

    public static final int mg_video_view;

    public static final int iv_cloud_portrait_full_screen;

    public static final int ll_time_range;

    public static final int rl_calendar_container;

    public static final int iv_close;

    public static final int ib_storage_switch_calendar_left;

    public static final int ib_storage_switch_calendar_right;

    public static final int cloud_layout;

    public static final int fl_video_view;

    public static final int ll_tag_item;

    public static final int camera_full_ptz;

    public static final int landscape_play_quick;

    public static final int ll_bottom;

    public static final int control_play_bar;

    public static final int portrait_quick_view;

    public static final int ll_icons;

    public static final int ll_cloud_dlg_speed_container;

    public static final int rl_time;

    public static final int camera_full_screen_ol;

    public static final int ll_cloud_view_speed_container;

    public static final int camera_video_view;

    public static final int ll_playback_view_speed_container;

    public static final int empty_content_ll;

    public static final int cloud_video_layout;

    public static final int iv_cloud_play;

    public static final int rl_screen_cam_control;

    public static final int action_bar_layout;

    public static final int camera_full_screen_tool_bar;

    public static final int action_dev_info = 2131361903;

    public static final int iv_cloud_record_empty;

    public static final int iv_cloud_play_preview;

    public static final int ll_time_piece;

    public static final int iv_cloud_snapshot;

    public static final int camera_time_bar;

    public static final int camera_record_ly;

    public static final int return_scan_result = 2131367242;

    public static final int iv_cloud_calendar;

    public static final int iv_cloud_download;

    public static final int rl_opera;

    public static final int mode_forever = 2131366489;

    public static final int iv_tag_icon;

    public static final int ll_widget;

    public static final int rl_camera_view;

    public static final int action_share = 2131361953;

    public static final int rl_item;

    public static final int action_dev_position = 2131361905;

    public static final int action_group_position = 2131361919;

    public static final int add = 2131362026;

    public static final int audio_volume_seekbar_origin_audio_volume;

    public static final int audio_volume_seekbar_overlay_audio_volume;

    public static final int audio_volume_tv_origin_audio_volume;

    public static final int audio_volume_tv_origin_audio_volume_value;

    public static final int audio_volume_tv_overlay_audio_volume;

    public static final int audio_volume_tv_overlay_audio_volume_value;

    public static final int audio_volume_tv_title;

    public static final int audio_volume_view_origin_audio_volume;

    public static final int audio_volume_view_outside;

    public static final int audio_volume_view_overlay_audio_volume;

    public static final int binocular_playback_no_sdcard;

    public static final int btn_cancel;

    public static final int btn_confirm;

    public static final int btn_got_it;

    public static final int btn_open_now;

    public static final int btn_select_overlay_audio;

    public static final int butt = 2131362743;

    public static final int camera_cloud_controller;

    public static final int camera_cloud_loading_img;

    public static final int camera_cloud_opera;

    public static final int camera_cloud_opera_rl;

    public static final int camera_cloud_over_warning;

    public static final int camera_cloud_time_bar;

    public static final int camera_cloud_time_fl;

    public static final int camera_cloud_video_view;

    public static final int camera_full_screen_too_bar;

    public static final int camera_iv_photo;

    public static final int camera_loading_img;

    public static final int camera_network_layout;

    public static final int camera_network_tip;

    public static final int camera_network_tip_close;

    public static final int camera_photo_layout;

    public static final int camera_playback_opera_rl;

    public static final int camera_playback_scale_button;

    public static final int camera_playback_scale_button_full;

    public static final int camera_playback_video_view;

    public static final int camera_video_close;

    public static final int center_image;

    public static final int ctv_playback;

    public static final int cv_cloud_play_preview;

    public static final int device_detail_relativeview = 2131363248;

    public static final int device_detail_switchbutton = 2131363249;

    public static final int divide_time;

    public static final int end_time;

    public static final int error_icon;

    public static final int error_message;

    public static final int fl_ai_detect_config;

    public static final int fl_record_list_loading;

    public static final int floatType = 2131363727;

    public static final int fragment_container;

    public static final int frameLayout;

    public static final int img_door_bell_pic;

    public static final int img_loading;

    public static final int img_speaker_active;

    public static final int img_speaker_cancel;

    public static final int intType = 2131364126;

    public static final int iv_ai_detect_config;

    public static final int iv_ai_event_close;

    public static final int iv_ai_tag;

    public static final int iv_ai_tag_icon;

    public static final int iv_camera_cloud_aov_signal;

    public static final int iv_camera_cloud_mute;

    public static final int iv_camera_full_cloud_aov_signal;

    public static final int iv_camera_full_play;

    public static final int iv_camera_mute;

    public static final int iv_camera_storage_aov_signal;

    public static final int iv_checked;

    public static final int iv_cloud_auto_fit;

    public static final int iv_cloud_bird_identity;

    public static final int iv_cloud_delete;

    public static final int iv_cloud_full_screen;

    public static final int iv_cloud_record;

    public static final int iv_event_filter;

    public static final int iv_icon;

    public static final int iv_icon_2;

    public static final int iv_media_controller;

    public static final int iv_no_sdcard_banner_bg;

    public static final int iv_pause;

    public static final int iv_play;

    public static final int iv_play_calendar;

    public static final int iv_screen_cam_mobile_avatar;

    public static final int iv_screen_cam_mobile_change;

    public static final int iv_screen_cam_mobile_view;

    public static final int iv_screen_cam_mobile_window_default;

    public static final int iv_screen_cam_opera_play;

    public static final int iv_screen_cam_opera_volume;

    public static final int iv_select_overlay_audio_close;

    public static final int iv_status;

    public static final int iv_time_range_selected;

    public static final int iv_time_range_snapshot;

    public static final int iv_time_range_snapshot_cover;

    public static final int iv_video_edit;

    public static final int left_image;

    public static final int line;

    public static final int ll_cloud_ai_tag_list;

    public static final int ll_cloud_record_empty;

    public static final int ll_screen_cam_control;

    public static final int ll_video_edit_download_tips;

    public static final int ll_video_edit_overlay_audio_container;

    public static final int media_controller_progress;

    public static final int mode_once = 2131366490;

    public static final int monitor1;

    public static final int monitor2;

    public static final int multiply = 2131366542;

    public static final int overlay_audio_list_origin_audio;

    public static final int overlay_audio_list_overlay_audio;

    public static final int overlay_audio_list_rv_list;

    public static final int overlay_audio_list_set_volume;

    public static final int overlay_audio_list_tv_error;

    public static final int overlay_audio_list_v_outside;

    public static final int pathType = 2131366803;

    public static final int play_image;

    public static final int playback_no_sdcard;

    public static final int playback_no_sdcard_common;

    public static final int progressbar;

    public static final int recycler_type;

    public static final int right_image;

    public static final int rl_ai_event_title;

    public static final int rl_day_list;

    public static final int rl_door_bell_pic;

    public static final int rl_screen_cam_ptz_control;

  }

}
