package com.calverex.smart.activator.device.guide;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activator_anim_loading;

        static {
            activator_anim_loading = 2130771982;
        }

        private anim() {
        }
    }

    public static final class array {
        public static final int buttom_btn_auto_size = 2130903043;

        private array() {
        }
    }

    public static final class bool {
        public static final int Wifi_check_v2;
        public static final int is_ap_scan_ble_enable_v2;

        static {
            Wifi_check_v2 = 2131034113;
            is_ap_scan_ble_enable_v2 = 2131034146;
        }

        private bool() {
        }
    }

    public static final class color {
        public static final int white;

        static {
            white = 2131101916;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int activator_bg_check_wifi_cancel_btn = 2131230834;
        public static final int activator_bg_check_wifi_confirm_btn = 2131230835;
        public static final int activator_connect_two_four_wifi_tip;
        public static final int activator_connect_wifi_tip;
        public static final int activator_matter_default_wifi = 2131230851;
        public static final int activator_matter_search_failure;
        public static final int activator_page_loading = 2131230853;
        public static final int activator_router_connect_type_choose = 2131230857;
        public static final int activator_shape_b3_c2;
        public static final int activator_shape_b4_all_c2;
        public static final int activator_shape_select_activator_way_bg = 2131230861;
        public static final int activator_token_refresh = 2131230862;
        public static final int activator_wifi_hot_tip1 = 2131230863;
        public static final int activator_wifi_hot_tip2 = 2131230864;
        public static final int activator_wifi_hot_tip_check = 2131230865;
        public static final int background_video_play = 2131231002;
        public static final int camera_scan;
        public static final int config_choose_wifi_input_password_hide;
        public static final int config_choose_wifi_input_password_look;
        public static final int config_device_all_placeholder;
        public static final int config_go_back_text = 2131231953;
        public static final int config_mode_bg = 2131231961;
        public static final int config_mode_not_support = 2131231962;
        public static final int config_pause;
        public static final int config_play;
        public static final int config_play_video_close = 2131231966;
        public static final int config_shape_go_back_unenable = 2131231987;
        public static final int config_shape_go_next = 2131231988;
        public static final int config_shape_go_next_disable = 2131231989;
        public static final int config_shape_go_next_enable = 2131231990;
        public static final int config_shape_number;
        public static final int config_shape_number_selected;
        public static final int config_video_seek_bar = 2131232006;
        public static final int config_wifi_change_config_way_popup_window_bg;
        public static final int config_wifi_change_way_hook = 2131232008;
        public static final int config_wifi_change_way_hook_new = 2131232009;
        public static final int icon_activator_reset_video = 2131232528;
        public static final int icon_check_wifi_info_lock = 2131232572;
        public static final int icon_searching = 2131232738;
        public static final int item_background_edit_background;
        public static final int item_background_router_connect_type = 2131232825;
        public static final int qr_default_icon = 2131234097;
        public static final int step_guide_img_video_bg_color = 2131234756;
        public static final int thing_activator_linkmode_change;
        public static final int thing_activator_reset_video = 2131234908;
        public static final int thing_activator_select_ap_mode;
        public static final int thing_activator_select_ez_mode;

        static {
            activator_connect_two_four_wifi_tip = 2131230841;
            activator_connect_wifi_tip = 2131230842;
            activator_matter_search_failure = 2131230852;
            activator_shape_b3_c2 = 2131230859;
            activator_shape_b4_all_c2 = 2131230860;
            camera_scan = 2131231704;
            config_choose_wifi_input_password_hide = 2131231939;
            config_choose_wifi_input_password_look = 2131231941;
            config_device_all_placeholder = 2131231948;
            config_pause = 2131231964;
            config_play = 2131231965;
            config_shape_number = 2131231991;
            config_shape_number_selected = 2131231992;
            config_wifi_change_config_way_popup_window_bg = 2131232007;
            item_background_edit_background = 2131232824;
            thing_activator_linkmode_change = 2131234905;
            thing_activator_select_ap_mode = 2131234909;
            thing_activator_select_ez_mode = 2131234910;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar_layout;
        public static final int action_reset_to_hotspot = 2131361942;
        public static final int action_reset_to_wifi;
        public static final int action_type_to_board_band;
        public static final int action_type_to_staticIp;
        public static final int action_wifi_to_hotspot = 2131361971;
        public static final int action_wifi_to_reset;
        public static final int activator_router_connect_navigation = 2131361974;
        public static final int btn_activate;
        public static final int btn_cancel;
        public static final int btn_confirm;
        public static final int btn_next;
        public static final int btn_setting;
        public static final int checkbox;
        public static final int cl_root;
        public static final int config_tip_content = 2131363125;
        public static final int cv_gif;
        public static final int cv_not_support;
        public static final int etPassword;
        public static final int et_apnname;
        public static final int et_commpany;
        public static final int et_default_gateway;
        public static final int et_ip;
        public static final int et_main_dns_server;
        public static final int et_pwd;
        public static final int et_second_dns_server;
        public static final int et_subnet_mask;
        public static final int et_usename;
        public static final int et_username;
        public static final int first_type;
        public static final int fl_content = 2131363681;
        public static final int fl_place_holder;
        public static final int fragment_activate_board_band = 2131363740;
        public static final int fragment_activate_router_type;
        public static final int fragment_activate_static_ip = 2131363742;
        public static final int fragment_device_reset;
        public static final int fragment_hotspot_connect = 2131363756;
        public static final int fragment_wifi_input;
        public static final int frame;
        public static final int gifPlayView;
        public static final int img_ap_icon;
        public static final int img_close;
        public static final int img_ez_icon;
        public static final int img_icon;
        public static final int img_video;
        public static final int img_wifi_guide;
        public static final int img_wifi_tip;
        public static final int indicator_step;
        public static final int ivChange;
        public static final int ivClose;
        public static final int ivHook;
        public static final int ivPlayOrStop;
        public static final int ivSwitch;
        public static final int ivWifi = 2131364246;
        public static final int iv_back;
        public static final int iv_choose;
        public static final int iv_close;
        public static final int iv_failure;
        public static final int iv_loading;
        public static final int iv_qrcode;
        public static final int iv_refresh;
        public static final int iv_scan_tip;
        public static final int layout_img_video;
        public static final int linearLayout;
        public static final int ll_action_bar_layout;
        public static final int ll_bottom_btn;
        public static final int ll_cb;
        public static final int ll_connect_type;
        public static final int ll_content;
        public static final int ll_refresh;
        public static final int ll_wifi_accessory_title;
        public static final int lottieAnimator;
        public static final int mProgress;
        public static final int mSeekBar;
        public static final int mStepIv;
        public static final int navigation_activator_reset = 2131366594;
        public static final int nav_host_fragment;
        public static final int rl_bottom;
        public static final int rl_frame;
        public static final int rl_main;
        public static final int rl_root = 2131367460;
        public static final int rl_scan_confirm;
        public static final int rl_top;
        public static final int root_view;
        public static final int rv;
        public static final int rvChangeConfigWay;
        public static final int rvInfo;
        public static final int scrollView;
        public static final int scroll_view;
        public static final int status_light_imageview;
        public static final int stepBg;
        public static final int sv_scroll;
        public static final int toolbar;
        public static final int tvChange;
        public static final int tvDesc;
        public static final int tvSearchContent;
        public static final int tvStep;
        public static final int tvTitle;
        public static final int tv_ap_title;
        public static final int tv_back;
        public static final int tv_cb_tip;
        public static final int tv_connect_name;
        public static final int tv_content;
        public static final int tv_electronic_manual;
        public static final int tv_enter_confirm;
        public static final int tv_ez_title;
        public static final int tv_help;
        public static final int tv_help_content;
        public static final int tv_help_title;
        public static final int tv_hint;
        public static final int tv_ignore;
        public static final int tv_item = 2131369211;
        public static final int tv_next;
        public static final int tv_no_token;
        public static final int tv_other_title;
        public static final int tv_pwd;
        public static final int tv_reconnect;
        public static final int tv_scan_confirm;
        public static final int tv_scan_tip;
        public static final int tv_scan_title;
        public static final int tv_ssid;
        public static final int tv_step;
        public static final int tv_step_content;
        public static final int tv_step_electronic_manual;
        public static final int tv_step_title;
        public static final int tv_switch_step;
        public static final int tv_tip_one;
        public static final int tv_tip_two;
        public static final int tv_tips;
        public static final int tv_title;
        public static final int tv_txt_help;
        public static final int tv_wifi_tip;
        public static final int videoPlayView;
        public static final int view_ap;
        public static final int view_ap_content;
        public static final int view_end;
        public static final int view_ez;
        public static final int view_ez_content;
        public static final int view_middle;
        public static final int view_pad;
        public static final int view_phone;
        public static final int view_wifi_input;
        public static final int viewpager;

        static {
            action_bar_layout = 2131361885;
            action_reset_to_wifi = 2131361943;
            action_type_to_board_band = 2131361968;
            action_type_to_staticIp = 2131361969;
            action_wifi_to_reset = 2131361972;
            btn_activate = 2131362667;
            btn_cancel = 2131362676;
            btn_confirm = 2131362687;
            btn_next = 2131362718;
            btn_setting = 2131362734;
            checkbox = 2131362984;
            cl_root = 2131363027;
            cv_gif = 2131363193;
            cv_not_support = 2131363195;
            etPassword = 2131363488;
            et_apnname = 2131363494;
            et_commpany = 2131363499;
            et_default_gateway = 2131363501;
            et_ip = 2131363505;
            et_main_dns_server = 2131363507;
            et_pwd = 2131363513;
            et_second_dns_server = 2131363517;
            et_subnet_mask = 2131363518;
            et_usename = 2131363520;
            et_username = 2131363521;
            first_type = 2131363651;
            fl_place_holder = 2131363703;
            fragment_activate_router_type = 2131363741;
            fragment_device_reset = 2131363755;
            fragment_wifi_input = 2131363770;
            frame = 2131363773;
            gifPlayView = 2131363796;
            img_ap_icon = 2131364052;
            img_close = 2131364058;
            img_ez_icon = 2131364061;
            img_icon = 2131364062;
            img_video = 2131364073;
            img_wifi_guide = 2131364074;
            img_wifi_tip = 2131364075;
            indicator_step = 2131364105;
            ivChange = 2131364180;
            ivClose = 2131364186;
            ivHook = 2131364204;
            ivPlayOrStop = 2131364221;
            ivSwitch = 2131364235;
            iv_back = 2131364279;
            iv_choose = 2131364318;
            iv_close = 2131364322;
            iv_failure = 2131364385;
            iv_loading = 2131364438;
            iv_qrcode = 2131364536;
            iv_refresh = 2131364543;
            iv_scan_tip = 2131364567;
            layout_img_video = 2131365486;
            linearLayout = 2131365550;
            ll_action_bar_layout = 2131365601;
            ll_bottom_btn = 2131365616;
            ll_cb = 2131365620;
            ll_connect_type = 2131365640;
            ll_content = 2131365643;
            ll_refresh = 2131365741;
            ll_wifi_accessory_title = 2131365821;
            lottieAnimator = 2131365859;
            mProgress = 2131365884;
            mSeekBar = 2131365891;
            mStepIv = 2131365892;
            nav_host_fragment = 2131366588;
            rl_bottom = 2131367338;
            rl_frame = 2131367389;
            rl_main = 2131367406;
            rl_scan_confirm = 2131367462;
            rl_top = 2131367502;
            root_view = 2131367550;
            rv = 2131367567;
            rvChangeConfigWay = 2131367571;
            rvInfo = 2131367575;
            scrollView = 2131367765;
            scroll_view = 2131367768;
            status_light_imageview = 2131368329;
            stepBg = 2131368330;
            sv_scroll = 2131368368;
            toolbar = 2131368600;
            tvChange = 2131368698;
            tvDesc = 2131368715;
            tvSearchContent = 2131368816;
            tvStep = 2131368831;
            tvTitle = 2131368847;
            tv_ap_title = 2131368908;
            tv_back = 2131368936;
            tv_cb_tip = 2131368969;
            tv_connect_name = 2131369013;
            tv_content = 2131369014;
            tv_electronic_manual = 2131369112;
            tv_enter_confirm = 2131369125;
            tv_ez_title = 2131369144;
            tv_help = 2131369175;
            tv_help_content = 2131369176;
            tv_help_title = 2131369177;
            tv_hint = 2131369178;
            tv_ignore = 2131369195;
            tv_next = 2131369325;
            tv_no_token = 2131369340;
            tv_other_title = 2131369369;
            tv_pwd = 2131369419;
            tv_reconnect = 2131369431;
            tv_scan_confirm = 2131369474;
            tv_scan_tip = 2131369478;
            tv_scan_title = 2131369479;
            tv_ssid = 2131369567;
            tv_step = 2131369576;
            tv_step_content = 2131369577;
            tv_step_electronic_manual = 2131369578;
            tv_step_title = 2131369579;
            tv_switch_step = 2131369601;
            tv_tip_one = 2131369639;
            tv_tip_two = 2131369643;
            tv_tips = 2131369644;
            tv_title = 2131369645;
            tv_txt_help = 2131369660;
            tv_wifi_tip = 2131369713;
            videoPlayView = 2131369778;
            view_ap = 2131369808;
            view_ap_content = 2131369809;
            view_end = 2131369829;
            view_ez = 2131369830;
            view_ez_content = 2131369831;
            view_middle = 2131369844;
            view_pad = 2131369848;
            view_phone = 2131369850;
            view_wifi_input = 2131369876;
            viewpager = 2131369886;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int activator_activity_assist_guide;
        public static final int activator_activity_checkbox_guide;
        public static final int activator_activity_device_base_view;
        public static final int activator_activity_hotspot_connect;
        public static final int activator_activity_play_video;
        public static final int activator_activity_qc_config_help;
        public static final int activator_activity_reset;
        public static final int activator_activity_router_activate;
        public static final int activator_activity_wifi_accessory;
        public static final int activator_activity_zigbee_installcode_guide;
        public static final int activator_dialog_check_wifi_info;
        public static final int activator_dialog_switch_way;
        public static final int activator_dialog_wifi_tip;
        public static final int activator_fragment_apninfo_input;
        public static final int activator_fragment_assist_guide_step;
        public static final int activator_fragment_device_reset;
        public static final int activator_fragment_device_reset_full_mode;
        public static final int activator_fragment_device_reset_step;
        public static final int activator_fragment_device_reset_step_mode;
        public static final int activator_fragment_hotspot_connect;
        public static final int activator_fragment_qrcode_camera_layout;
        public static final int activator_fragment_qrcode_camera_layout_notoken;
        public static final int activator_fragment_router_connect;
        public static final int activator_fragment_wifi_input;
        public static final int activator_item_hotspot_connect;
        public static final int activator_step_group_progress;
        public static final int activator_wifi_change_config_way_item_popup_window;
        public static final int activator_wifi_change_config_way_popup_window;
        public static final int config_step_group_step;
        public static final int fragment_activator_qrcode_tip_layout;
        public static final int fragment_activator_router_activate_boardband;
        public static final int fragment_activator_router_activate_staticip;
        public static final int fragment_activator_router_activate_type;
        public static final int item_router_connect_type;

        static {
            activator_activity_assist_guide = 2131558452;
            activator_activity_checkbox_guide = 2131558454;
            activator_activity_device_base_view = 2131558455;
            activator_activity_hotspot_connect = 2131558456;
            activator_activity_play_video = 2131558460;
            activator_activity_qc_config_help = 2131558461;
            activator_activity_reset = 2131558462;
            activator_activity_router_activate = 2131558463;
            activator_activity_wifi_accessory = 2131558465;
            activator_activity_zigbee_installcode_guide = 2131558466;
            activator_dialog_check_wifi_info = 2131558481;
            activator_dialog_switch_way = 2131558483;
            activator_dialog_wifi_tip = 2131558484;
            activator_fragment_apninfo_input = 2131558487;
            activator_fragment_assist_guide_step = 2131558488;
            activator_fragment_device_reset = 2131558492;
            activator_fragment_device_reset_full_mode = 2131558493;
            activator_fragment_device_reset_step = 2131558494;
            activator_fragment_device_reset_step_mode = 2131558495;
            activator_fragment_hotspot_connect = 2131558497;
            activator_fragment_qrcode_camera_layout = 2131558498;
            activator_fragment_qrcode_camera_layout_notoken = 2131558499;
            activator_fragment_router_connect = 2131558500;
            activator_fragment_wifi_input = 2131558505;
            activator_item_hotspot_connect = 2131558516;
            activator_step_group_progress = 2131558525;
            activator_wifi_change_config_way_item_popup_window = 2131558527;
            activator_wifi_change_config_way_popup_window = 2131558528;
            config_step_group_step = 2131559119;
            fragment_activator_qrcode_tip_layout = 2131559329;
            fragment_activator_router_activate_boardband = 2131559330;
            fragment_activator_router_activate_staticip = 2131559331;
            fragment_activator_router_activate_type = 2131559332;
            item_router_connect_type = 2131559550;
        }

        private layout() {
        }
    }

    public static final class navigation {
        public static final int activator_router_activate_navigation;
        public static final int navigation_activator_reset;

        static {
            activator_router_activate_navigation = 2131755008;
            navigation_activator_reset = 2131755013;
        }

        private navigation() {
        }
    }

    public static final class string {
        public static final int act_location_permission_title;
        public static final int action_back = 2131951794;
        public static final int activate_4ggateway_apninput_page_subtitle = 2131951811;
        public static final int activate_4ggateway_apninput_page_title = 2131951812;
        public static final int activate_4ggateway_apninput_title_apnname = 2131951813;
        public static final int activate_4ggateway_apninput_title_apnname_hint = 2131951814;
        public static final int activate_4ggateway_apninput_title_company = 2131951815;
        public static final int activate_4ggateway_apninput_title_company_hint = 2131951816;
        public static final int activate_4ggateway_apninput_title_pwd = 2131951817;
        public static final int activate_4ggateway_apninput_title_pwd_hint = 2131951818;
        public static final int activate_4ggateway_apninput_title_username = 2131951819;
        public static final int activate_4ggateway_apninput_title_username_hint = 2131951820;
        public static final int activator_device_electronic_manual;
        public static final int activator_reset_device_help_url_text;
        public static final int activator_reset_first;
        public static final int cancel;
        public static final int config_mode_not_support = 2131953054;
        public static final int config_play_video_volumn_tip;
        public static final int config_reconnect;
        public static final int config_reset_go_back;
        public static final int config_reset_go_next;
        public static final int config_switch_mode;
        public static final int config_wifi_ez_fragment_title;
        public static final int config_wifi_set_router_help;
        public static final int confirm_and_continue = 2131953119;
        public static final int confirm_wifi_info = 2131953134;
        public static final int device_gudie_all_paly_video = 2131953285;
        public static final int done;
        public static final int fail;
        public static final int ipc_qrpair_help;
        public static final int next_dont_tip = 2131956859;
        public static final int open_wifi_no_password_content;
        public static final int open_wifi_no_password_title;
        public static final int reinput = 2131957548;
        public static final int setup;
        public static final int submit;
        public static final int thing_act_setup_code_input_des = 2131958501;
        public static final int thing_act_setup_code_input_error_msg = 2131958502;
        public static final int thing_act_setup_code_input_title = 2131958503;
        public static final int thing_act_setup_code_length_error_msg = 2131958504;
        public static final int thing_activator_accessory_help;
        public static final int thing_activator_accessory_not_connect;
        public static final int thing_activator_check_wifi_name_correct;
        public static final int thing_activator_default_gateway = 2131958597;
        public static final int thing_activator_input_legal_dns_server;
        public static final int thing_activator_input_legal_gateway;
        public static final int thing_activator_input_legal_ip_address;
        public static final int thing_activator_input_legal_subnet_mask;
        public static final int thing_activator_ip_address = 2131958662;
        public static final int thing_activator_linkmode_AP_hotspot_caption_back_app;
        public static final int thing_activator_linkmode_AP_hotspot_caption_connect;
        public static final int thing_activator_linkmode_prepare_simple_next_button_title;
        public static final int thing_activator_linkmode_prepare_simple_step_button_title;
        public static final int thing_activator_linkmode_router_hotspot_caption_connect;
        public static final int thing_activator_main_dns_server = 2131958705;
        public static final int thing_activator_manual_connect_wifi_2_4G_message;
        public static final int thing_activator_manual_connect_wifi_2_4G_title;
        public static final int thing_activator_manual_connect_wifi_alert_confirm = 2131958709;
        public static final int thing_activator_manual_connect_wifi_alert_ignore = 2131958710;
        public static final int thing_activator_manual_connect_wifi_message;
        public static final int thing_activator_manual_connect_wifi_title;
        public static final int thing_activator_notice_ez_tips;
        public static final int thing_activator_notice_title;
        public static final int thing_activator_please_input = 2131958791;
        public static final int thing_activator_qr_inputTips;
        public static final int thing_activator_router_account_error;
        public static final int thing_activator_router_dhcp_text;
        public static final int thing_activator_router_network_error;
        public static final int thing_activator_router_other_boardband_content = 2131958822;
        public static final int thing_activator_router_other_connect_type = 2131958823;
        public static final int thing_activator_router_pppoe_text;
        public static final int thing_activator_router_recommend_connect_type = 2131958825;
        public static final int thing_activator_router_start_active = 2131958826;
        public static final int thing_activator_router_start_connect = 2131958827;
        public static final int thing_activator_router_static_ip_content = 2131958828;
        public static final int thing_activator_router_staticip_text;
        public static final int thing_activator_router_wan_error;
        public static final int thing_activator_second_dns_server = 2131958841;
        public static final int thing_activator_still_continue;
        public static final int thing_activator_subnet_mask = 2131958852;
        public static final int thing_activator_user_name = 2131958860;
        public static final int thing_activator_wifi_mode_ap_text = 2131958875;
        public static final int thing_activator_wifi_mode_ez_text = 2131958876;
        public static final int thing_activator_wifi_mode_select_text = 2131958877;
        public static final int thing_activator_wifi_mode_text;
        public static final int thing_add_network_nocode;
        public static final int thing_add_network_nocode_goon;
        public static final int thing_ap_connect_go;
        public static final int thing_cancel;
        public static final int thing_config_connect_tips = 2131959154;
        public static final int thing_config_reconnect_tips;
        public static final int thing_confirm;
        public static final int thing_detect_network_status = 2131959267;
        public static final int thing_ez_current_no_wifi;
        public static final int thing_ez_status_failed_know;
        public static final int thing_ez_wifi_title;
        public static final int thing_notify_location_setup;
        public static final int thing_retry_scan;
        public static final int thing_scan_wrong_qrcode;
        public static final int thing_simple_confirm_title;
        public static final int thing_zigbee_already_config_tip;
        public static final int thing_zigbee_gw_not_found_and_retry;
        public static final int thing_zigbee_gw_not_found_tip1;
        public static final int thing_zigbee_gw_not_found_tip2;
        public static final int thing_zigbee_reset_device;
        public static final int vo_close;
        public static final int wifi_info_long_content;
        public static final int wifi_info_long_title;
        public static final int wifi_name_contain_blank_content;

        static {
            act_location_permission_title = 2131951791;
            activator_device_electronic_manual = 2131951845;
            activator_reset_device_help_url_text = 2131951857;
            activator_reset_first = 2131951858;
            cancel = 2131952797;
            config_play_video_volumn_tip = 2131953071;
            config_reconnect = 2131953076;
            config_reset_go_back = 2131953079;
            config_reset_go_next = 2131953080;
            config_switch_mode = 2131953086;
            config_wifi_ez_fragment_title = 2131953106;
            config_wifi_set_router_help = 2131953114;
            done = 2131953459;
            fail = 2131953717;
            ipc_qrpair_help = 2131955632;
            open_wifi_no_password_content = 2131956973;
            open_wifi_no_password_title = 2131956974;
            setup = 2131958233;
            submit = 2131958383;
            thing_activator_accessory_help = 2131958520;
            thing_activator_accessory_not_connect = 2131958521;
            thing_activator_check_wifi_name_correct = 2131958575;
            thing_activator_input_legal_dns_server = 2131958656;
            thing_activator_input_legal_gateway = 2131958657;
            thing_activator_input_legal_ip_address = 2131958658;
            thing_activator_input_legal_subnet_mask = 2131958659;
            thing_activator_linkmode_AP_hotspot_caption_back_app = 2131958682;
            thing_activator_linkmode_AP_hotspot_caption_connect = 2131958683;
            thing_activator_linkmode_prepare_simple_next_button_title = 2131958689;
            thing_activator_linkmode_prepare_simple_step_button_title = 2131958690;
            thing_activator_linkmode_router_hotspot_caption_connect = 2131958691;
            thing_activator_manual_connect_wifi_2_4G_message = 2131958706;
            thing_activator_manual_connect_wifi_2_4G_title = 2131958707;
            thing_activator_manual_connect_wifi_message = 2131958711;
            thing_activator_manual_connect_wifi_title = 2131958712;
            thing_activator_notice_ez_tips = 2131958744;
            thing_activator_notice_title = 2131958745;
            thing_activator_qr_inputTips = 2131958798;
            thing_activator_router_account_error = 2131958818;
            thing_activator_router_dhcp_text = 2131958820;
            thing_activator_router_network_error = 2131958821;
            thing_activator_router_pppoe_text = 2131958824;
            thing_activator_router_staticip_text = 2131958829;
            thing_activator_router_wan_error = 2131958830;
            thing_activator_still_continue = 2131958847;
            thing_activator_wifi_mode_text = 2131958878;
            thing_add_network_nocode = 2131958927;
            thing_add_network_nocode_goon = 2131958928;
            thing_ap_connect_go = 2131958992;
            thing_cancel = 2131959130;
            thing_config_reconnect_tips = 2131959165;
            thing_confirm = 2131959168;
            thing_ez_current_no_wifi = 2131959470;
            thing_ez_status_failed_know = 2131959486;
            thing_ez_wifi_title = 2131959489;
            thing_notify_location_setup = 2131960193;
            thing_retry_scan = 2131960425;
            thing_scan_wrong_qrcode = 2131960453;
            thing_simple_confirm_title = 2131960722;
            thing_zigbee_already_config_tip = 2131960973;
            thing_zigbee_gw_not_found_and_retry = 2131960978;
            thing_zigbee_gw_not_found_tip1 = 2131960979;
            thing_zigbee_gw_not_found_tip2 = 2131960980;
            thing_zigbee_reset_device = 2131960984;
            vo_close = 2131961536;
            wifi_info_long_content = 2131961747;
            wifi_info_long_title = 2131961748;
            wifi_name_contain_blank_content = 2131961749;
        }

        private string() {
        }
    }
}
