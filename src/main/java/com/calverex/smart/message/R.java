package com.calverex.smart.message;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int bottom_dialog_enter = 2130772003;

        public static final int bottom_dialog_exit = 2130772005;

        private anim() {
        }
    }

    public static final class attr {

        public static final int fillColor = 2130969478;

        public static final int pageColor = 2130970219;

        public static final int radius = 2130970371;

        public static final int snap = 2130970685;

        public static final int strokeColor = 2130970796;

        public static final int strokeWidth = 2130970797;

        public static final int thing_tool_calendar_activateTag = 2130971073;

        public static final int thing_tool_calendar_defaultTag = 2130971074;

        public static final int thing_tool_calendar_endDateTag = 2130971075;

        public static final int thing_tool_calendar_isAllowSameDay = 2130971076;

        public static final int thing_tool_calendar_isDisplayTag = 2130971077;

        public static final int thing_tool_calendar_isEnableAfterDay = 2130971078;

        public static final int thing_tool_calendar_isEnablePreviousDay = 2130971079;

        public static final int thing_tool_calendar_isEndDataCanBeBusyDay = 2130971080;

        public static final int thing_tool_calendar_isHolidaysCanSelect = 2130971081;

        public static final int thing_tool_calendar_isSelectEndDateOnly = 2130971082;

        public static final int thing_tool_calendar_isShowTime = 2130971083;

        public static final int thing_tool_calendar_isSingleDateOnly = 2130971084;

        public static final int thing_tool_calendar_leastDaysNum = 2130971085;

        public static final int thing_tool_calendar_mostDaysNum = 2130971086;

        public static final int thing_tool_calendar_oneDayTag = 2130971087;

        public static final int thing_tool_calendar_startDateTag = 2130971088;

        public static final int thing_tool_calendar_title = 2130971089;

        public static final int thing_tool_calendar_totalDaysTag = 2130971090;

        public static final int thing_tool_daypicker_calendarHeight = 2130971091;

        public static final int thing_tool_daypicker_calendarRowSeparator = 2130971092;

        public static final int thing_tool_daypicker_colorBusyDaysBg = 2130971093;

        public static final int thing_tool_daypicker_colorBusyDaysText = 2130971094;

        public static final int thing_tool_daypicker_colorInValidDaysBg = 2130971095;

        public static final int thing_tool_daypicker_colorInValidDaysText = 2130971096;

        public static final int thing_tool_daypicker_colorNormalDayText = 2130971097;

        public static final int thing_tool_daypicker_colorPreviousDayText = 2130971098;

        public static final int thing_tool_daypicker_colorSelectedDayBackground = 2130971099;

        public static final int thing_tool_daypicker_colorSelectedDayText = 2130971100;

        public static final int thing_tool_daypicker_colorTagText = 2130971101;

        public static final int thing_tool_daypicker_colorWeekText = 2130971102;

        public static final int thing_tool_daypicker_colorYearMonthText = 2130971103;

        public static final int thing_tool_daypicker_headerMonthHeight = 2130971104;

        public static final int thing_tool_daypicker_selectedDayRadius = 2130971105;

        public static final int thing_tool_daypicker_textSizeDay = 2130971106;

        public static final int thing_tool_daypicker_textSizeTag = 2130971107;

        public static final int thing_tool_daypicker_textSizeWeek = 2130971108;

        public static final int thing_tool_daypicker_textSizeYearMonth = 2130971109;

        private attr() {
        }
    }

    public static final class bool {

        public static final int is_protect_message_support = 2131034172;

        private bool() {
        }
    }

    public static final class color {

        public static final int app_bg_color = 2131099735;

        public static final int black_90_alias = 2131099784;

        public static final int color_303030 = 2131099969;

        public static final int color_8A8E91 = 2131099984;

        public static final int line = 2131100512;

        public static final int list_primary_color = 2131100520;

        public static final int list_sub_color = 2131100522;

        public static final int message_delete_text_color = 2131100636;

        public static final int message_no_disturb_selected_color = 2131100637;

        public static final int message_no_disturb_unselected_color = 2131100638;

        public static final int navbar_font_color = 2131100706;

        public static final int person_msg_edit_unselected_color = 2131100827;

        public static final int person_msg_tab_layout_unselected_color = 2131100828;

        public static final int personal_bg_color = 2131100829;

        public static final int personal_card_hide = 2131100830;

        public static final int personal_card_shadows = 2131100831;

        public static final int personal_color_primary_blue = 2131100832;

        public static final int personal_device_share_bkg = 2131100833;

        public static final int personal_service_discounts_bg = 2131100834;

        public static final int personal_service_item_text_color = 2131100835;

        public static final int personal_service_item_title_color = 2131100836;

        public static final int personal_tab_normal_color = 2131100837;

        public static final int personal_tab_selected_color = 2131100838;

        public static final int personal_tab_text_color = 2131100839;

        public static final int personal_text_action = 2131100840;

        public static final int personal_text_blue = 2131100841;

        public static final int personal_text_fail_action = 2131100842;

        public static final int personal_text_gray = 2131100843;

        public static final int personal_text_title = 2131100845;

        public static final int primary_button_bg_color = 2131100866;

        public static final int security_message_center_selector_text = 2131101070;

        public static final int text_color = 2131101136;

        public static final int text_gray = 2131101149;

        public static final int transparent_20 = 2131101767;

        private color() {
        }
    }

    public static final class dimen {

        public static final int thing_mg_84 = 2131168532;

        public static final int wh_150 = 2131168763;

        public static final int wh_200 = 2131168770;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int bg_all_rounded = 2131231154;

        public static final int bg_bottom_rounded = 2131231155;

        public static final int bg_button = 2131231156;

        public static final int bg_top_rounded = 2131231191;

        public static final int familylist_choosed = 2131232272;

        public static final int line_device_empty = 2131233119;

        public static final int message_edit_bg = 2131233344;

        public static final int message_edit_delete_bg = 2131233345;

        public static final int message_edit_read_bg = 2131233346;

        public static final int message_tab_selected = 2131233348;

        public static final int message_tab_unselected = 2131233349;

        public static final int nodisturb_icon_default = 2131233616;

        public static final int personal_bg_nodisturb_check = 2131233907;

        public static final int personal_ic_checkbox_checked = 2131233916;

        public static final int personal_ic_checkbox_uncheck = 2131233917;

        public static final int personal_icon_home = 2131233932;

        public static final int personal_line_device_remove = 2131233951;

        public static final int personal_line_device_sort = 2131233952;

        public static final int personal_line_icon = 2131233953;

        public static final int personal_message_alarm_check = 2131233955;

        public static final int personal_message_audio = 2131233956;

        public static final int personal_message_audio_bg = 2131233957;

        public static final int personal_message_center_bg = 2131233958;

        public static final int personal_message_check = 2131233959;

        public static final int personal_message_close_icon = 2131233960;

        public static final int personal_message_device = 2131233961;

        public static final int personal_message_edit = 2131233962;

        public static final int personal_message_icon = 2131233963;

        public static final int personal_message_icon_delete = 2131233964;

        public static final int personal_message_icon_family = 2131233965;

        public static final int personal_message_icon_has_read = 2131233966;

        public static final int personal_message_icon_tab_alarm = 2131233967;

        public static final int personal_message_icon_tab_device = 2131233968;

        public static final int personal_message_icon_tab_family = 2131233969;

        public static final int personal_message_icon_tab_notification = 2131233970;

        public static final int personal_message_jump = 2131233971;

        public static final int personal_message_mark = 2131233972;

        public static final int personal_message_member = 2131233973;

        public static final int personal_message_nodisturb = 2131233974;

        public static final int personal_message_report_common = 2131233975;

        public static final int personal_message_report_emergency = 2131233976;

        public static final int personal_message_report_normal = 2131233977;

        public static final int personal_message_report_urgency = 2131233978;

        public static final int personal_message_setting = 2131233979;

        public static final int personal_message_sys = 2131233980;

        public static final int personal_nodisturb_icon_pull = 2131233982;

        public static final int personal_recycler_decoration = 2131233983;

        public static final int personal_recycler_menu_decoration = 2131233984;

        public static final int personal_setting_nodisturb = 2131233987;

        public static final int personal_setting_nodisturb_transparent = 2131233988;

        public static final int personal_shape_audition = 2131233990;

        public static final int personal_shape_buy_service = 2131233991;

        public static final int personal_shape_close = 2131233992;

        public static final int personal_shape_finish = 2131233993;

        public static final int personal_shape_red_dot = 2131233995;

        public static final int personal_shape_reopen = 2131233996;

        public static final int personal_shape_underserved = 2131233997;

        public static final int personal_switch_checked_false = 2131234000;

        public static final int personal_switch_checked_true = 2131234001;

        public static final int personal_video_play_big = 2131234003;

        public static final int personal_video_play_small = 2131234004;

        public static final int remind_dialog_bg = 2131234199;

        public static final int scene_ic_tick = 2131234384;

        public static final int security_message_arrow_down_dark = 2131234590;

        public static final int thing_list_empty = 2131234982;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action_bar_layout = 2131361885;

        public static final int activity_alarm_phone_sms = 2131361978;

        public static final int activity_alarm_system = 2131361979;

        public static final int alarm_layout = 2131362164;

        public static final int alarm_sub_title = 2131362165;

        public static final int alarm_text = 2131362166;

        public static final int cb_line_select = 2131362909;

        public static final int cb_select = 2131362915;

        public static final int checkimg = 2131362989;

        public static final int cl_content = 2131363012;

        public static final int class_selector_tv = 2131363043;

        public static final int complete = 2131363110;

        public static final int constraintLayout = 2131363132;

        public static final int cv_content = 2131363191;

        public static final int cv_recycler_no_disturb_list = 2131363196;

        public static final int date_selector_tv = 2131363203;

        public static final int day_picker_view = 2131363206;

        public static final int delete = 2131363221;

        public static final int device_selector_tv = 2131363265;

        public static final int dpv_calendar = 2131363357;

        public static final int elv_select_device = 2131363441;

        public static final int emptyLayout = 2131363444;

        public static final int fl_add_device = 2131363670;

        public static final int fl_add_period_repeat = 2131363671;

        public static final int fl_container = 2131363679;

        public static final int fl_content = 2131363681;

        public static final int fl_content_bottom = 2131363682;

        public static final int fl_details = 2131363683;

        public static final int fl_filter_content = 2131363689;

        public static final int fl_filter_head = 2131363690;

        public static final int fl_filter_opera_content = 2131363691;

        public static final int fl_item = 2131363698;

        public static final int fl_operation = 2131363702;

        public static final int fl_sticky_head = 2131363713;

        public static final int fl_switch = 2131363714;

        public static final int fragment_message_tab = 2131363758;

        public static final int go_view = 2131363800;

        public static final int iconView = 2131364006;

        public static final int imgClose = 2131364047;

        public static final int ivSelector = 2131364233;

        public static final int iv_ = 2131364247;

        public static final int iv_arrow = 2131364268;

        public static final int iv_arrow_more = 2131364273;

        public static final int iv_audio_icon = 2131364277;

        public static final int iv_bg = 2131364283;

        public static final int iv_checkimg = 2131364316;

        public static final int iv_choose = 2131364318;

        public static final int iv_device_icon = 2131364356;

        public static final int iv_edit = 2131364371;

        public static final int iv_empty = 2131364372;

        public static final int iv_family_push_pull_icon = 2131364387;

        public static final int iv_icon = 2131364403;

        public static final int iv_line_device_icon = 2131364430;

        public static final int iv_line_device_remove = 2131364431;

        public static final int iv_line_empty = 2131364432;

        public static final int iv_line_icon = 2131364433;

        public static final int iv_media_background = 2131364450;

        public static final int iv_menu_list_item_image = 2131364465;

        public static final int iv_message_none = 2131364470;

        public static final int iv_message_type = 2131364471;

        public static final int iv_msg = 2131364479;

        public static final int iv_nodisturb_device_check = 2131364493;

        public static final int iv_nodisturb_family_check = 2131364494;

        public static final int iv_nodisturb_section_device_check = 2131364495;

        public static final int iv_push_pull_icon = 2131364535;

        public static final int iv_red_dot = 2131364542;

        public static final int iv_select = 2131364579;

        public static final int iv_switch_menu_list_item_image = 2131364620;

        public static final int iv_switch_red_dot = 2131364621;

        public static final int iv_tag = 2131364622;

        public static final int iv_title = 2131364635;

        public static final int iv_video_flag = 2131364648;

        public static final int layoutServer = 2131365475;

        public static final int line_shadow = 2131365547;

        public static final int list_message = 2131365559;

        public static final int ll_alarm_title = 2131365607;

        public static final int ll_class_select = 2131365625;

        public static final int ll_confirm = 2131365637;

        public static final int ll_date_select = 2131365646;

        public static final int ll_device_select = 2131365652;

        public static final int ll_empty = 2131365659;

        public static final int ll_filter_bottom = 2131365667;

        public static final int ll_message_select = 2131365702;

        public static final int ll_nodisturb_list = 2131365710;

        public static final int ll_switch_title = 2131365779;

        public static final int ll_title = 2131365789;

        public static final int ll_week = 2131365819;

        public static final int lv_choose_clock_day = 2131365874;

        public static final int menu_list_layout = 2131366150;

        public static final int menu_list_sub_title = 2131366151;

        public static final int menu_list_title = 2131366153;

        public static final int menu_list_title_desc = 2131366155;

        public static final int menu_switch_list_layout = 2131366163;

        public static final int menu_switch_list_sub_title = 2131366164;

        public static final int menu_switch_list_title = 2131366165;

        public static final int message_click = 2131366177;

        public static final int message_content = 2131366178;

        public static final int notification_tip_view = 2131366654;

        public static final int pager_sliding_tab = 2131366752;

        public static final int pbLoading = 2131366805;

        public static final int personal_activity_alarm_list = 2131366831;

        public static final int pickerHour = 2131366842;

        public static final int pickerMinute = 2131366843;

        public static final int read = 2131367185;

        public static final int recycler_no_disturb_list = 2131367208;

        public static final int rl = 2131367290;

        public static final int rl_add = 2131367317;

        public static final int rl_all_device_select = 2131367323;

        public static final int rl_audio = 2131367328;

        public static final int rl_audio_icon_bg = 2131367329;

        public static final int rl_bg = 2131367333;

        public static final int rl_line_switch = 2131367402;

        public static final int rl_media = 2131367410;

        public static final int rl_message_check = 2131367414;

        public static final int rl_message_header = 2131367415;

        public static final int rl_nodisturb_device = 2131367425;

        public static final int rl_section_device_select = 2131367471;

        public static final int rootLayout = 2131367544;

        public static final int rootView = 2131367545;

        public static final int rvDeviceList = 2131367574;

        public static final int rvList = 2131367576;

        public static final int rvRemindList = 2131367580;

        public static final int rv_filter = 2131367632;

        public static final int rv_line_device = 2131367639;

        public static final int rv_line_switch = 2131367640;

        public static final int rv_message = 2131367650;

        public static final int rv_message_switch = 2131367652;

        public static final int rv_notify_switch = 2131367659;

        public static final int rv_select_nofamily_device = 2131367692;

        public static final int rv_system_switch = 2131367700;

        public static final int sb_message_check = 2131367719;

        public static final int sb_subtitle = 2131367724;

        public static final int sb_subtitle_text = 2131367725;

        public static final int sb_switch_subtitle = 2131367727;

        public static final int sdv_device_icon = 2131368051;

        public static final int se_time_picker = 2131368058;

        public static final int setting = 2131368115;

        public static final int swipeLayoutContainer = 2131368371;

        public static final int swipe_load_more_footer = 2131368379;

        public static final int swipe_target = 2131368382;

        public static final int title_item_ll = 2131368585;

        public static final int title_view = 2131368590;

        public static final int toolbar = 2131368600;

        public static final int toolbar_nodisturb_setting = 2131368604;

        public static final int tv = 2131368679;

        public static final int tvAlarmTip = 2131368688;

        public static final int tvAudition = 2131368690;

        public static final int tvDeviceTip = 2131368725;

        public static final int tvFamily = 2131368736;

        public static final int tvFinish = 2131368739;

        public static final int tvOpenServer = 2131368782;

        public static final int tvSelect = 2131368820;

        public static final int tvServiceTip = 2131368822;

        public static final int tvSubTitle = 2131368832;

        public static final int tvSubscribe = 2131368833;

        public static final int tvSystemAlarm = 2131368836;

        public static final int tvTitle = 2131368847;

        public static final int tv_add_device = 2131368883;

        public static final int tv_add_no_disturb = 2131368890;

        public static final int tv_add_period_repeat_setting = 2131368892;

        public static final int tv_audio_long = 2131368928;

        public static final int tv_cancel = 2131368964;

        public static final int tv_confirm = 2131369011;

        public static final int tv_content = 2131369014;

        public static final int tv_day = 2131369041;

        public static final int tv_delete = 2131369044;

        public static final int tv_device_family_name = 2131369064;

        public static final int tv_device_name = 2131369066;

        public static final int tv_edit = 2131369106;

        public static final int tv_home_name = 2131369179;

        public static final int tv_line_device_name = 2131369232;

        public static final int tv_line_device_title = 2131369233;

        public static final int tv_line_message = 2131369234;

        public static final int tv_line_tips = 2131369235;

        public static final int tv_line_tips_desc = 2131369236;

        public static final int tv_message_title = 2131369275;

        public static final int tv_month = 2131369293;

        public static final int tv_msg_time = 2131369310;

        public static final int tv_name = 2131369317;

        public static final int tv_picker_title = 2131369396;

        public static final int tv_picker_title_desc = 2131369397;

        public static final int tv_resume = 2131369446;

        public static final int tv_save = 2131369472;

        public static final int tv_scheduler_device = 2131369489;

        public static final int tv_scheduler_loops = 2131369490;

        public static final int tv_scheduler_time = 2131369491;

        public static final int tv_select_all = 2131369507;

        public static final int tv_select_confirm = 2131369509;

        public static final int tv_select_device_type = 2131369510;

        public static final int tv_select_reset = 2131369513;

        public static final int tv_sub_title = 2131369593;

        public static final int tv_tab = 2131369604;

        public static final int tv_time = 2131369622;

        public static final int tv_title = 2131369645;

        public static final int tv_title_all_device = 2131369646;

        public static final int tv_title_device = 2131369649;

        public static final int tv_title_section_device = 2131369652;

        public static final int tv_warning_title = 2131369702;

        public static final int v_backgroud = 2131369758;

        public static final int v_line = 2131369761;

        public static final int view_divider_horizontal = 2131369826;

        public static final int view_divider_vertical = 2131369827;

        public static final int view_edit = 2131369828;

        public static final int view_line = 2131369840;

        public static final int view_middle = 2131369844;

        public static final int vp_line_device_viewpager = 2131369901;

        public static final int vp_message = 2131369903;

        private id() {
        }
    }

    public static final class integer {

        public static final int appId = 2131427333;

        private integer() {
        }
    }

    public static final class layout {

        public static final int activity_alarm_phone_sms = 2131558542;

        public static final int activity_alarm_system = 2131558543;

        public static final int activity_line_home_device = 2131558609;

        public static final int fragment_message_tab = 2131559343;

        public static final int layout_message_header = 2131559850;

        public static final int merchant_calendar_dialog = 2131559947;

        public static final int personal_activity_alarm_list = 2131560235;

        public static final int personal_activity_line_notify = 2131560243;

        public static final int personal_activity_line_notify_device = 2131560244;

        public static final int personal_activity_message2 = 2131560245;

        public static final int personal_activity_message_container = 2131560246;

        public static final int personal_activity_message_details = 2131560247;

        public static final int personal_activity_no_disturb_more_setting = 2131560248;

        public static final int personal_activity_nodisturb = 2131560249;

        public static final int personal_activity_nodisturb_device = 2131560250;

        public static final int personal_activity_nodisturb_device_list = 2131560251;

        public static final int personal_activity_nodisturb_item_option = 2131560252;

        public static final int personal_activity_nodisturb_list = 2131560253;

        public static final int personal_activity_nodisturb_setting = 2131560254;

        public static final int personal_activity_nodisturb_switch = 2131560255;

        public static final int personal_alarm_tip_view = 2131560256;

        public static final int personal_fragment_line_device_empty = 2131560271;

        public static final int personal_fragment_line_device_list = 2131560272;

        public static final int personal_fragment_message = 2131560273;

        public static final int personal_fragment_message_content = 2131560274;

        public static final int personal_item_alarm = 2131560282;

        public static final int personal_item_alarm_device = 2131560283;

        public static final int personal_item_line_device = 2131560286;

        public static final int personal_item_line_push_save_multi_choice = 2131560287;

        public static final int personal_item_message = 2131560288;

        public static final int personal_item_message_data = 2131560289;

        public static final int personal_item_message_group = 2131560290;

        public static final int personal_item_message_header = 2131560291;

        public static final int personal_item_message_marketing = 2131560292;

        public static final int personal_item_message_media = 2131560293;

        public static final int personal_item_message_multy_medial = 2131560294;

        public static final int personal_item_message_report = 2131560295;

        public static final int personal_item_message_single_media = 2131560296;

        public static final int personal_item_nodisturb_alarm_list = 2131560297;

        public static final int personal_item_nodisturb_device = 2131560298;

        public static final int personal_item_nodisturb_device_family = 2131560299;

        public static final int personal_item_nodisturb_mult_choice = 2131560300;

        public static final int personal_item_nodisturb_mult_choice_devices = 2131560301;

        public static final int personal_item_nodisturb_switch = 2131560302;

        public static final int personal_item_nodisturb_title_select = 2131560303;

        public static final int personal_nodisturb_timer_option = 2131560312;

        public static final int personal_notification_tip_view = 2131560313;

        public static final int personal_remind_dialog_fragment = 2131560317;

        public static final int personal_subcribe_service_dialog_fragment = 2131560320;

        public static final int personal_tab_message = 2131560321;

        public static final int personal_toolbar_nodisturb_setting = 2131560328;

        public static final int personal_view_delete = 2131560329;

        public static final int recycler_menu_item_view = 2131560409;

        public static final int recycler_menu_item_view3 = 2131560410;

        public static final int security_message_alarm_content = 2131560620;

        public static final int security_message_alarm_filter_layout = 2131560621;

        public static final int security_message_alarm_frame = 2131560622;

        public static final int security_message_alarm_header = 2131560623;

        public static final int security_message_filter_item = 2131560624;

        public static final int security_message_filter_item_group = 2131560625;

        public static final int thing_tool_calendar = 2131560856;

        private layout() {
        }
    }

    public static final class menu {

        public static final int personal_msg_center = 2131623956;

        public static final int personal_msg_center_edit_complete = 2131623957;

        public static final int personal_toolbar_setting = 2131623958;

        private menu() {
        }
    }

    public static final class string {
        public static final int i_i_got_it = 2131961750;

        public static final int app_name = 2131952225;

        public static final int app_scheme = 2131952238;

        public static final int auto_test_info_add_time = 2131952426;

        public static final int auto_test_info_choose_time = 2131952427;

        public static final int auto_test_info_device = 2131952428;

        public static final int auto_test_info_no_disturbing = 2131952431;

        public static final int auto_test_info_no_disturbing_device = 2131952432;

        public static final int auto_test_info_repetition = 2131952433;

        public static final int auto_test_info_save = 2131952434;

        public static final int auto_test_message_choose_item = 2131952470;

        public static final int auto_test_message_delete = 2131952471;

        public static final int auto_test_message_item = 2131952472;

        public static final int auto_test_message_list = 2131952473;

        public static final int auto_test_message_menu_setting = 2131952474;

        public static final int auto_test_message_no_disturbing = 2131952475;

        public static final int auto_test_message_push = 2131952476;

        public static final int auto_test_message_tag_alarm = 2131952477;

        public static final int auto_test_message_tag_family = 2131952478;

        public static final int auto_test_message_tag_notify = 2131952479;

        public static final int auto_test_message_view_more = 2131952480;

        public static final int auto_test_news_delete = 2131952487;

        public static final int auto_test_repetition_time = 2131952505;

        public static final int auto_test_toolbar_menu = 2131952601;

        public static final int device_title = 2131953346;

        public static final int home_adv_filter_reset = 2131954346;

        public static final int ipc_ai_fr_detect_time = 2131954929;

        public static final int message_center_alarm = 2131956529;

        public static final int message_center_apr = 2131956530;

        public static final int message_center_aug = 2131956531;

        public static final int message_center_dec = 2131956532;

        public static final int message_center_detail = 2131956533;

        public static final int message_center_execute_fail = 2131956534;

        public static final int message_center_family = 2131956535;

        public static final int message_center_feb = 2131956536;

        public static final int message_center_jan = 2131956537;

        public static final int message_center_jul = 2131956538;

        public static final int message_center_jun = 2131956539;

        public static final int message_center_mar = 2131956540;

        public static final int message_center_may = 2131956541;

        public static final int message_center_notify = 2131956542;

        public static final int message_center_nov = 2131956543;

        public static final int message_center_oct = 2131956544;

        public static final int message_center_sep = 2131956545;

        public static final int message_center_system_notice_account = 2131956546;

        public static final int message_center_system_notice_enable = 2131956547;

        public static final int message_center_title = 2131956548;

        public static final int message_dnd_add = 2131956549;

        public static final int message_dnd_desc = 2131956550;

        public static final int message_dnd_device = 2131956551;

        public static final int message_dnd_endTime = 2131956552;

        public static final int message_dnd_everyday = 2131956553;

        public static final int message_dnd_fri = 2131956554;

        public static final int message_dnd_mon = 2131956555;

        public static final int message_dnd_mydevice = 2131956556;

        public static final int message_dnd_nextDay = 2131956557;

        public static final int message_dnd_once_cancel = 2131956558;

        public static final int message_dnd_once_time_fmt = 2131956560;

        public static final int message_dnd_once_time_to = 2131956561;

        public static final int message_dnd_period = 2131956562;

        public static final int message_dnd_repeat = 2131956563;

        public static final int message_dnd_sat = 2131956564;

        public static final int message_dnd_schedule = 2131956565;

        public static final int message_dnd_select_device = 2131956566;

        public static final int message_dnd_startTime = 2131956567;

        public static final int message_dnd_sun = 2131956568;

        public static final int message_dnd_switch = 2131956569;

        public static final int message_dnd_thu = 2131956570;

        public static final int message_dnd_title = 2131956571;

        public static final int message_dnd_tue = 2131956572;

        public static final int message_dnd_wed = 2131956573;

        public static final int message_setting_title = 2131956574;

        public static final int message_system_notice_account = 2131956575;

        public static final int message_system_notice_title = 2131956576;

        public static final int message_tab_title = 2131956577;

        public static final int more_service_order_list = 2131956746;

        public static final int msg_value_added_activate_content = 2131956752;

        public static final int msg_value_added_activate_open_service = 2131956753;

        public static final int msg_value_added_activate_title = 2131956754;

        public static final int push_alarm_event_type = 2131957439;

        public static final int scene_bind_phone_tips = 2131957715;

        public static final int scene_next_day = 2131957840;

        public static final int scene_no_repeat_selected = 2131957844;

        public static final int scene_today = 2131957933;

        public static final int scene_usage_tip = 2131957945;

        public static final int thing_alarm_support_sms_phone = 2131958982;

        public static final int thing_check_balance = 2131959134;

        public static final int thing_check_balance_tip = 2131959135;

        public static final int thing_current_family = 2131959212;

        public static final int thing_current_family_no_devices = 2131959213;

        public static final int thing_deselect = 2131959265;

        public static final int thing_device_warin_phone_for_device = 2131959394;

        public static final int thing_device_warin_short_note_for_device = 2131959395;

        public static final int thing_ez_status_failed_know = 2131959486;

        public static final int thing_go_alarm_remind = 2131959547;

        public static final int thing_hour = 2131959642;

        public static final int thing_line_notify_device_remove = 2131959820;

        public static final int thing_line_notify_device_remove_desc = 2131959821;

        public static final int thing_line_notify_devices = 2131959822;

        public static final int thing_line_notify_devices_management = 2131959823;

        public static final int thing_line_notify_service = 2131959825;

        public static final int thing_line_notify_no_device_tip = 2131959824;

        public static final int thing_line_notify_service_entry = 2131959826;

        public static final int thing_line_notify_tip = 2131959827;

        public static final int thing_line_notify_tip_desc = 2131959828;

        public static final int thing_messageCenter_autoRemove_tips = 2131959998;

        public static final int thing_messageCenter_autoShowInHome_tips = 2131959999;

        public static final int thing_messageCenter_change_home = 2131960000;

        public static final int thing_messageCenter_deviceRemove_tips = 2131960001;

        public static final int thing_messageCenter_deviceShowInHome_tips = 2131960002;

        public static final int thing_message_alarm_dnd_schedule = 2131960003;

        public static final int thing_message_alarm_dnd_schedule_none = 2131960004;

        public static final int thing_message_alarm_dnd_schedule_off = 2131960005;

        public static final int thing_message_alarm_dnd_schedule_on = 2131960006;

        public static final int thing_message_alarm_dnd_title = 2131960007;

        public static final int thing_message_alarm_enable = 2131960008;

        public static final int thing_message_all_device = 2131960009;

        public static final int thing_message_all_device_dnd_tip = 2131960010;

        public static final int thing_message_allow_no = 2131960011;

        public static final int thing_message_allow_yes = 2131960012;

        public static final int thing_message_center_device = 2131960013;

        public static final int thing_message_device_enable = 2131960014;

        public static final int thing_message_dnd_device_count_tip = 2131960015;

        public static final int thing_message_dnd_schedule_add = 2131960016;

        public static final int thing_message_family_enable = 2131960017;

        public static final int thing_message_had_read = 2131960018;

        public static final int thing_message_had_read_all = 2131960019;

        public static final int thing_message_info_selected_too_many = 2131960020;

        public static final int thing_message_item_selected = 2131960021;

        public static final int thing_message_more = 2131960023;

        public static final int thing_message_more_normal_push = 2131960024;

        public static final int thing_message_more_other_push = 2131960025;

        public static final int thing_message_more_push_setting_title = 2131960026;

        public static final int thing_message_notice_enable = 2131960029;

        public static final int thing_message_push_enable = 2131960031;

        public static final int thing_message_push_title = 2131960032;

        public static final int thing_message_selected_dnd_device = 2131960033;

        public static final int thing_message_sub_device = 2131960034;

        public static final int thing_minute = 2131960063;

        public static final int thing_mobile_push = 2131960078;

        public static final int thing_native_url = 2131960084;

        public static final int thing_not_repeat_notice = 2131960190;

        public static final int thing_not_repeat_notice_desc = 2131960191;

        public static final int thing_only_system_notice = 2131960200;

        public static final int thing_open_line_notify = 2131960204;

        public static final int thing_open_service = 2131960208;

        public static final int thing_open_service_again = 2131960209;

        public static final int thing_open_service_desc = 2131960210;

        public static final int thing_open_service_title = 2131960211;

        public static final int thing_permission_manager_notification_desc = 2131960319;

        public static final int thing_permission_manager_notification_title = 2131960320;

        public static final int thing_phone_notice = 2131960339;

        public static final int thing_phone_notice_has_exhausted = 2131960340;

        public static final int thing_phone_notice_has_expired = 2131960341;

        public static final int thing_phone_notice_has_used_up = 2131960342;

        public static final int thing_phone_notice_not_purchased = 2131960343;

        public static final int thing_phone_remind = 2131960345;

        public static final int thing_privacy_permission_state_on = 2131960367;

        public static final int thing_privacy_permission_state_set = 2131960368;

        public static final int thing_refresh_footer_refreshing = 2131960406;

        public static final int thing_repeat_repeat_tip = 2131960420;

        public static final int thing_select = 2131960624;

        public static final int thing_select_deivce_warn = 2131960625;

        public static final int thing_select_phone_shornote_warin = 2131960626;

        public static final int thing_service_leave = 2131960634;

        public static final int thing_setting_device_alarm = 2131960642;

        public static final int thing_short_note_notice = 2131960713;

        public static final int thing_sms_notice_has_exhausted = 2131960781;

        public static final int thing_sms_notice_has_expired = 2131960782;

        public static final int thing_sms_notice_has_used_up = 2131960783;

        public static final int thing_sms_notice_not_purchased = 2131960784;

        public static final int thing_sms_remind = 2131960785;

        public static final int thing_start_phone_notice = 2131960849;

        public static final int thing_start_sms_notice = 2131960850;

        public static final int thing_start_system_notice = 2131960851;

        public static final int thing_system_notice = 2131960866;

        public static final int thing_system_warin = 2131960867;

        public static final int thing_time_duration = 2131960878;

        public static final int thing_try_listen = 2131960892;

        public static final int thing_try_listen_desc = 2131960893;

        public static final int thing_try_listen_ok = 2131960894;

        public static final int thing_try_listen_title = 2131960895;

        public static final int thing_try_listener_confirm_tip = 2131960896;

        public static final int thing_ui_tool_calendar_sans_serif = 2131960897;

        public static final int thing_ui_tool_clanedar_am_day_fri = 2131960898;

        public static final int thing_ui_tool_clanedar_am_day_mon = 2131960899;

        public static final int thing_ui_tool_clanedar_am_day_sat = 2131960900;

        public static final int thing_ui_tool_clanedar_am_day_sun = 2131960901;

        public static final int thing_ui_tool_clanedar_am_day_thu = 2131960902;

        public static final int thing_ui_tool_clanedar_am_day_tue = 2131960903;

        public static final int thing_ui_tool_clanedar_am_day_wed = 2131960904;

        public static final int thing_ui_tool_clanedar_am_home_page_today = 2131960905;

        public static final int thing_ui_tool_clanedar_calendar_day = 2131960906;

        public static final int thing_ui_tool_clanedar_calendar_day_am = 2131960907;

        public static final int thing_ui_tool_clanedar_calendar_day_pm = 2131960908;

        public static final int thing_ui_tool_clanedar_calendar_end_day = 2131960909;

        public static final int thing_ui_tool_clanedar_calendar_select_day = 2131960910;

        public static final int thing_ui_tool_clanedar_calendar_start_day = 2131960911;

        public static final int thing_ui_tool_clanedar_calendar_today = 2131960912;

        public static final int thing_ui_tool_clanedar_cancel = 2131960913;

        public static final int thing_ui_tool_clanedar_done = 2131960914;

        public static final int thing_ui_tool_clanedar_selector_reset = 2131960915;

        private string() {
        }
    }

    public static final class style {

        public static final int Animation_Bottom_Dialog = 2132017180;

        public static final int MessageCard = 2132017564;

        public static final int MyCheckBox = 2132017576;

        public static final int FullDialog = 2132017524;

        public static final int bottom_dialog = 2132018289;

        private style() {
        }
    }

    public static final class styleable {

        public static final int DayPickerView_android_background = 0;

        public static final int DayPickerView_android_layout_marginLeft = 1;

        public static final int DayPickerView_android_layout_marginRight = 2;

        public static final int DayPickerView_thing_tool_daypicker_calendarHeight = 3;

        public static final int DayPickerView_thing_tool_daypicker_calendarRowSeparator = 4;

        public static final int DayPickerView_thing_tool_daypicker_colorBusyDaysBg = 5;

        public static final int DayPickerView_thing_tool_daypicker_colorBusyDaysText = 6;

        public static final int DayPickerView_thing_tool_daypicker_colorInValidDaysBg = 7;

        public static final int DayPickerView_thing_tool_daypicker_colorInValidDaysText = 8;

        public static final int DayPickerView_thing_tool_daypicker_colorNormalDayText = 9;

        public static final int DayPickerView_thing_tool_daypicker_colorPreviousDayText = 10;

        public static final int DayPickerView_thing_tool_daypicker_colorSelectedDayBackground = 11;

        public static final int DayPickerView_thing_tool_daypicker_colorSelectedDayText = 12;

        public static final int DayPickerView_thing_tool_daypicker_colorTagText = 13;

        public static final int DayPickerView_thing_tool_daypicker_colorWeekText = 14;

        public static final int DayPickerView_thing_tool_daypicker_colorYearMonthText = 15;

        public static final int DayPickerView_thing_tool_daypicker_headerMonthHeight = 16;

        public static final int DayPickerView_thing_tool_daypicker_selectedDayRadius = 17;

        public static final int DayPickerView_thing_tool_daypicker_textSizeDay = 18;

        public static final int DayPickerView_thing_tool_daypicker_textSizeTag = 19;

        public static final int DayPickerView_thing_tool_daypicker_textSizeWeek = 20;

        public static final int DayPickerView_thing_tool_daypicker_textSizeYearMonth = 21;

        public static final int ThingCirclePageIndicator_android_background = 1;

        public static final int ThingCirclePageIndicator_android_orientation = 0;

        public static final int ThingCirclePageIndicator_fillColor = 2;

        public static final int ThingCirclePageIndicator_pageColor = 3;

        public static final int ThingCirclePageIndicator_radius = 4;

        public static final int ThingCirclePageIndicator_snap = 5;

        public static final int ThingCirclePageIndicator_strokeColor = 6;

        public static final int ThingCirclePageIndicator_strokeWidth = 7;

        public static final int ThingCirclePageIndicator_thing_cpi_fillColor = 8;

        public static final int ThingCirclePageIndicator_thing_cpi_pageColor = 9;

        public static final int ThingCirclePageIndicator_thing_cpi_radius = 10;

        public static final int ThingCirclePageIndicator_thing_cpi_snap = 11;

        public static final int ThingCirclePageIndicator_thing_cpi_strokeColor = 12;

        public static final int ThingCirclePageIndicator_thing_cpi_strokeWidth = 13;

        public static final int ThingToolCalendarView_thing_tool_calendar_activateTag = 0;

        public static final int ThingToolCalendarView_thing_tool_calendar_defaultTag = 1;

        public static final int ThingToolCalendarView_thing_tool_calendar_endDateTag = 2;

        public static final int ThingToolCalendarView_thing_tool_calendar_isAllowSameDay = 3;

        public static final int ThingToolCalendarView_thing_tool_calendar_isDisplayTag = 4;

        public static final int ThingToolCalendarView_thing_tool_calendar_isEnableAfterDay = 5;

        public static final int ThingToolCalendarView_thing_tool_calendar_isEnablePreviousDay = 6;

        public static final int ThingToolCalendarView_thing_tool_calendar_isEndDataCanBeBusyDay = 7;

        public static final int ThingToolCalendarView_thing_tool_calendar_isHolidaysCanSelect = 8;

        public static final int ThingToolCalendarView_thing_tool_calendar_isSelectEndDateOnly = 9;

        public static final int ThingToolCalendarView_thing_tool_calendar_isShowTime = 10;

        public static final int ThingToolCalendarView_thing_tool_calendar_isSingleDateOnly = 11;

        public static final int ThingToolCalendarView_thing_tool_calendar_leastDaysNum = 12;

        public static final int ThingToolCalendarView_thing_tool_calendar_mostDaysNum = 13;

        public static final int ThingToolCalendarView_thing_tool_calendar_oneDayTag = 14;

        public static final int ThingToolCalendarView_thing_tool_calendar_startDateTag = 15;

        public static final int ThingToolCalendarView_thing_tool_calendar_title = 16;

        public static final int ThingToolCalendarView_thing_tool_calendar_totalDaysTag = 17;

        public static final int[] DayPickerView = new int[] {
            android.R.attr.background,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginRight,
            R.attr.thing_tool_daypicker_calendarHeight,
            R.attr.thing_tool_daypicker_calendarRowSeparator,
            R.attr.thing_tool_daypicker_colorBusyDaysBg,
            R.attr.thing_tool_daypicker_colorBusyDaysText,
            R.attr.thing_tool_daypicker_colorInValidDaysBg,
            R.attr.thing_tool_daypicker_colorInValidDaysText,
            R.attr.thing_tool_daypicker_colorNormalDayText,
            R.attr.thing_tool_daypicker_colorPreviousDayText,
            R.attr.thing_tool_daypicker_colorSelectedDayBackground,
            R.attr.thing_tool_daypicker_colorSelectedDayText,
            R.attr.thing_tool_daypicker_colorTagText,
            R.attr.thing_tool_daypicker_colorWeekText,
            R.attr.thing_tool_daypicker_colorYearMonthText,
            R.attr.thing_tool_daypicker_headerMonthHeight,
            R.attr.thing_tool_daypicker_selectedDayRadius,
            R.attr.thing_tool_daypicker_textSizeDay,
            R.attr.thing_tool_daypicker_textSizeTag,
            R.attr.thing_tool_daypicker_textSizeWeek,
            R.attr.thing_tool_daypicker_textSizeYearMonth
        };

        public static final int[] ThingCirclePageIndicator = new int[] {
            android.R.attr.orientation,
            android.R.attr.background,
            R.attr.fillColor,
            R.attr.pageColor,
            R.attr.radius,
            R.attr.snap,
            R.attr.strokeColor,
            R.attr.strokeWidth,
            2130971049,
            2130971050,
            2130971051,
            2130971052,
            2130971053,
            2130971054
        };

        public static final int[] ThingToolCalendarView = new int[] {
            R.attr.thing_tool_calendar_activateTag,
            R.attr.thing_tool_calendar_defaultTag,
            R.attr.thing_tool_calendar_endDateTag,
            R.attr.thing_tool_calendar_isAllowSameDay,
            R.attr.thing_tool_calendar_isDisplayTag,
            R.attr.thing_tool_calendar_isEnableAfterDay,
            R.attr.thing_tool_calendar_isEnablePreviousDay,
            R.attr.thing_tool_calendar_isEndDataCanBeBusyDay,
            R.attr.thing_tool_calendar_isHolidaysCanSelect,
            R.attr.thing_tool_calendar_isSelectEndDateOnly,
            R.attr.thing_tool_calendar_isShowTime,
            R.attr.thing_tool_calendar_isSingleDateOnly,
            R.attr.thing_tool_calendar_leastDaysNum,
            R.attr.thing_tool_calendar_mostDaysNum,
            R.attr.thing_tool_calendar_oneDayTag,
            R.attr.thing_tool_calendar_startDateTag,
            R.attr.thing_tool_calendar_title,
            R.attr.thing_tool_calendar_totalDaysTag
        };

        private styleable() {
        }
    }
}
