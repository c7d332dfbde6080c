package com.calverex.smart.personal.center.plug;

public final class R {
  private R() {}

  public static final class bool {
    public static final int is_protect_support = 2131034173;

    public static final int is_support_camera_setting = 2131034188;

    public static final int phone_customer_service = 2131034212;

    private bool() {}
  }

  public static final class color {
    public static final int personal_text_new_service = 2131100844;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_new_ai_menu = 2131232485;

    public static final int icon_personal_android_auto = 2131232688;

    public static final int icon_personal_android_auto6 = 2131232689;

    public static final int icon_personal_gha_device = 2131232690;

    public static final int icon_personal_gha_device6 = 2131232691;

    public static final int icon_personal_user_medal = 2131232692;

    public static final int personal_center_baselist_more = 2131233909;

    public static final int personal_center_baselist_more_night = 2131233910;

    public static final int personal_center_baselist_text_more = 2131233911;

    public static final int personal_icon_camera_module = 2131233918;

    public static final int personal_icon_camera_module6 = 2131233919;

    public static final int personal_icon_custom = 2131233920;

    public static final int personal_icon_custom6 = 2131233921;

    public static final int personal_icon_custom_service = 2131233922;

    public static final int personal_icon_custom_service6 = 2131233923;

    public static final int personal_icon_device_list = 2131233924;

    public static final int personal_icon_device_list6 = 2131233925;

    public static final int personal_icon_family = 2131233926;

    public static final int personal_icon_family6 = 2131233927;

    public static final int personal_icon_healthcenter = 2131233928;

    public static final int personal_icon_healthcenter6 = 2131233929;

    public static final int personal_icon_helpcenter = 2131233930;

    public static final int personal_icon_helpcenter6 = 2131233931;

    public static final int personal_icon_lighting = 2131233933;

    public static final int personal_icon_lighting6 = 2131233934;

    public static final int personal_icon_mall = 2131233935;

    public static final int personal_icon_mall6 = 2131233936;

    public static final int personal_icon_message = 2131233937;

    public static final int personal_icon_message6 = 2131233938;

    public static final int personal_icon_moreserve = 2131233939;

    public static final int personal_icon_moreserve6 = 2131233940;

    public static final int personal_icon_outdoor_offline_store = 2131233941;

    public static final int personal_icon_outdoor_offline_store6 = 2131233942;

    public static final int personal_icon_phone_customer_service = 2131233943;

    public static final int personal_icon_phone_customer_service6 = 2131233944;

    public static final int personal_icon_protect = 2131233945;

    public static final int personal_icon_protect6 = 2131233946;

    public static final int personal_icon_third_service = 2131233948;

    public static final int personal_icon_third_service6 = 2131233949;

    public static final int personal_medal_count_bg = 2131233954;

    public static final int personal_no_third_integration_bg = 2131233981;

    public static final int personal_serivce_discounts_bg = 2131233985;

    public static final int personal_user_icon_default = 2131234002;

    public static final int thing_tabbar_profile_normal = 2131235005;

    public static final int thing_tabbar_profile_select = 2131235006;

    private drawable() {}
  }

  public static final class id {
    public static final int action_bar_layout = 2131361885;

    public static final int avatar_frame = 2131362367;

    public static final int badge = 2131362376;

    public static final int badge_container_setting = 2131362379;

    public static final int container = 2131363135;

    public static final int content = 2131363139;

    public static final int head_pic = 2131363876;

    public static final int iv_arrow = 2131364268;

    public static final int iv_avatar = 2131364278;

    public static final int iv_background = 2131364281;

    public static final int iv_head_icon = 2131364400;

    public static final int iv_icon = 2131364403;

    public static final int iv_menu_ai = 2131364457;

    public static final int iv_menu_left_1 = 2131364463;

    public static final int iv_menu_left_2 = 2131364464;

    public static final int layout_third_multipart = 2131365505;

    public static final int layout_third_single = 2131365506;

    public static final int layout_third_title = 2131365507;

    public static final int layout_third_title_stub = 2131365508;

    public static final int ll_medal_count = 2131365700;

    public static final int ll_medal_icon = 2131365701;

    public static final int medal_first = 2131366134;

    public static final int medal_second = 2131366135;

    public static final int medal_third = 2131366136;

    public static final int personal_info_card = 2131366832;

    public static final int personal_info_card_view_stub = 2131366833;

    public static final int profile_view_stub = 2131366943;

    public static final int recycler_view = 2131367214;

    public static final int rv_menu = 2131367649;

    public static final int start_guide = 2131368313;

    public static final int thing_archer_view_holder_id = 2131368501;

    public static final int thing_archer_view_holder_more_service_id = 2131368502;

    public static final int thing_archer_view_margin_bottom = 2131368503;

    public static final int thing_archer_view_margin_end = 2131368504;

    public static final int thing_archer_view_margin_start = 2131368505;

    public static final int thing_archer_view_margin_top = 2131368506;

    public static final int thing_archer_view_radius_bottom = 2131368507;

    public static final int thing_archer_view_radius_top = 2131368508;

    public static final int third_single = 2131368560;

    public static final int third_single_stub = 2131368561;

    public static final int toolbar_left_title = 2131368603;

    public static final int toolbar_top_view = 2131368607;

    public static final int tv_cancel = 2131368964;

    public static final int tv_icon = 2131369190;

    public static final int tv_medal_count = 2131369259;

    public static final int tv_menu_scan = 2131369269;

    public static final int tv_menu_setting = 2131369270;

    public static final int tv_mobile = 2131369290;

    public static final int tv_more_service_title = 2131369298;

    public static final int tv_name = 2131369317;

    public static final int tv_nickname = 2131369326;

    public static final int tv_right_color = 2131369453;

    private id() {}
  }

  public static final class layout {
    public static final int personal_center_fragment = 2131560257;

    public static final int personal_center_mini_widgets = 2131560258;

    public static final int personal_center_toolbar = 2131560259;

    public static final int personal_center_toolbar_ai = 2131560260;

    public static final int personal_center_toolbar_scan = 2131560261;

    public static final int personal_center_toolbar_setting = 2131560262;

    public static final int personal_info_card_view = 2131560279;

    public static final int personal_info_card_view6 = 2131560280;

    public static final int personal_item_advertising = 2131560281;

    public static final int personal_item_head = 2131560284;

    public static final int personal_item_info_head = 2131560285;

    public static final int personal_item_tab_cell = 2131560304;

    public static final int personal_item_third_service = 2131560305;

    public static final int personal_item_third_service_multi = 2131560306;

    public static final int personal_item_third_service_single = 2131560307;

    public static final int personal_profile_view = 2131560314;

    public static final int personal_profile_view6 = 2131560315;

    public static final int personal_third_party_multi_item_view = 2131560322;

    public static final int personal_third_party_multi_item_view6 = 2131560323;

    public static final int personal_third_party_single_item_view = 2131560324;

    public static final int personal_third_party_single_item_view6 = 2131560325;

    public static final int personal_third_party_view = 2131560326;

    public static final int personal_third_party_view6 = 2131560327;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131952225;

    public static final int auto_test_about_back = 2131952278;

    public static final int auto_test_about_privacy = 2131952279;

    public static final int auto_test_about_service = 2131952280;

    public static final int auto_test_about_version = 2131952281;

    public static final int auto_test_about_website = 2131952282;

    public static final int auto_test_add_auto = 2131952283;

    public static final int auto_test_add_cancel = 2131952284;

    public static final int auto_test_add_scene = 2131952292;

    public static final int auto_test_addfamily_account = 2131952296;

    public static final int auto_test_addfamily_back = 2131952297;

    public static final int auto_test_addfamily_name = 2131952299;

    public static final int auto_test_addfamily_portrait = 2131952300;

    public static final int auto_test_addfamily_save = 2131952301;

    public static final int auto_test_addfamily_setadmin = 2131952305;

    public static final int auto_test_addroom_back = 2131952307;

    public static final int auto_test_addroom_list = 2131952309;

    public static final int auto_test_addroom_name = 2131952310;

    public static final int auto_test_addroom_save = 2131952311;

    public static final int auto_test_addshare_account = 2131952313;

    public static final int auto_test_addshare_button = 2131952314;

    public static final int auto_test_addshare_complete = 2131952315;

    public static final int auto_test_addshare_country = 2131952316;

    public static final int auto_test_addshare_list = 2131952317;

    public static final int auto_test_addshare_share = 2131952318;

    public static final int auto_test_autosort_back = 2131952323;

    public static final int auto_test_autosort_list = 2131952324;

    public static final int auto_test_autosort_save = 2131952325;

    public static final int auto_test_blockup_back = 2131952327;

    public static final int auto_test_blockup_confirm = 2131952328;

    public static final int auto_test_center_account = 2131952332;

    public static final int auto_test_center_blockup = 2131952333;

    public static final int auto_test_center_blockup_confirm = 2131952334;

    public static final int auto_test_center_change_gesture = 2131952335;

    public static final int auto_test_center_changepw = 2131952336;

    public static final int auto_test_center_gesture = 2131952337;

    public static final int auto_test_center_logout = 2131952338;

    public static final int auto_test_center_nickname = 2131952339;

    public static final int auto_test_center_phone = 2131952340;

    public static final int auto_test_center_portrait = 2131952341;

    public static final int auto_test_center_site = 2131952342;

    public static final int auto_test_center_temp = 2131952343;

    public static final int auto_test_center_temp_c = 2131952344;

    public static final int auto_test_center_temp_f = 2131952345;

    public static final int auto_test_center_timezone = 2131952346;

    public static final int auto_test_check_upgrade = 2131952347;

    public static final int auto_test_choose_all = 2131952348;

    public static final int auto_test_chooseauto_list = 2131952349;

    public static final int auto_test_chooseauto_nextstep = 2131952350;

    public static final int auto_test_chooseauto_start = 2131952351;

    public static final int auto_test_chooseauto_stop = 2131952352;

    public static final int auto_test_edit_input = 2131952379;

    public static final int auto_test_edit_save = 2131952381;

    public static final int auto_test_family_add = 2131952386;

    public static final int auto_test_family_list = 2131952388;

    public static final int auto_test_familylocate_cancel = 2131952389;

    public static final int auto_test_familylocate_confirm = 2131952390;

    public static final int auto_test_familyname_set = 2131952391;

    public static final int auto_test_familyset_back = 2131952392;

    public static final int auto_test_familyset_backnotsave = 2131952393;

    public static final int auto_test_familyset_backsave = 2131952394;

    public static final int auto_test_familyset_location = 2131952395;

    public static final int auto_test_familyset_memberadd = 2131952396;

    public static final int auto_test_familyset_memberlist = 2131952397;

    public static final int auto_test_familyset_name = 2131952398;

    public static final int auto_test_familyset_remove = 2131952399;

    public static final int auto_test_familyset_room = 2131952400;

    public static final int auto_test_familyset_share = 2131952401;

    public static final int auto_test_gesture_password = 2131952408;

    public static final int auto_test_gesture_password_button = 2131952409;

    public static final int auto_test_gesture_password_open = 2131952410;

    public static final int auto_test_homepage_adddevice = 2131952412;

    public static final int auto_test_homepage_devicelist = 2131952413;

    public static final int auto_test_homepage_emptyadd = 2131952414;

    public static final int auto_test_homepage_family = 2131952415;

    public static final int auto_test_homepage_familylist = 2131952416;

    public static final int auto_test_homepage_familyset = 2131952417;

    public static final int auto_test_homepage_room = 2131952420;

    public static final int auto_test_homepage_roomedit = 2131952421;

    public static final int auto_test_homepage_scene = 2131952422;

    public static final int auto_test_homepage_speech = 2131952423;

    public static final int auto_test_homepage_weather = 2131952425;

    public static final int auto_test_info_add_time = 2131952426;

    public static final int auto_test_info_choose_time = 2131952427;

    public static final int auto_test_info_device = 2131952428;

    public static final int auto_test_info_family = 2131952429;

    public static final int auto_test_info_message = 2131952430;

    public static final int auto_test_info_no_disturbing = 2131952431;

    public static final int auto_test_info_no_disturbing_device = 2131952432;

    public static final int auto_test_info_repetition = 2131952433;

    public static final int auto_test_info_save = 2131952434;

    public static final int auto_test_info_warn = 2131952435;

    public static final int auto_test_login_QQ = 2131952442;

    public static final int auto_test_login_account = 2131952443;

    public static final int auto_test_login_agree = 2131952444;

    public static final int auto_test_login_country = 2131952445;

    public static final int auto_test_login_forget = 2131952446;

    public static final int auto_test_login_login = 2131952447;

    public static final int auto_test_login_pw = 2131952448;

    public static final int auto_test_login_text = 2131952449;

    public static final int auto_test_login_verification = 2131952450;

    public static final int auto_test_login_weixin = 2131952451;

    public static final int auto_test_me_family = 2131952452;

    public static final int auto_test_me_feedback = 2131952453;

    public static final int auto_test_me_help = 2131952454;

    public static final int auto_test_me_info = 2131952455;

    public static final int auto_test_me_more = 2131952456;

    public static final int auto_test_me_portrait = 2131952457;

    public static final int auto_test_me_problem = 2131952458;

    public static final int auto_test_me_scan = 2131952459;

    public static final int auto_test_me_set = 2131952460;

    public static final int auto_test_message_choose = 2131952469;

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

    public static final int auto_test_newcreate_create = 2131952484;

    public static final int auto_test_newcreate_logout = 2131952485;

    public static final int auto_test_news_back = 2131952486;

    public static final int auto_test_news_delete = 2131952487;

    public static final int auto_test_news_list = 2131952488;

    public static final int auto_test_privacy_agree = 2131952492;

    public static final int auto_test_privacy_disagree = 2131952493;

    public static final int auto_test_register_account = 2131952494;

    public static final int auto_test_register_agree = 2131952495;

    public static final int auto_test_register_country = 2131952496;

    public static final int auto_test_register_text = 2131952497;

    public static final int auto_test_register_verification = 2131952498;

    public static final int auto_test_repetition_time = 2131952505;

    public static final int auto_test_room_add = 2131952506;

    public static final int auto_test_room_edit = 2131952507;

    public static final int auto_test_room_list = 2131952508;

    public static final int auto_test_roomname_set = 2131952510;

    public static final int auto_test_roomset_back = 2131952511;

    public static final int auto_test_roomset_backnotsave = 2131952512;

    public static final int auto_test_roomset_backsave = 2131952513;

    public static final int auto_test_roomset_inroom = 2131952514;

    public static final int auto_test_roomset_name = 2131952515;

    public static final int auto_test_roomset_outroom = 2131952516;

    public static final int auto_test_roomset_remove = 2131952517;

    public static final int auto_test_roomset_save = 2131952518;

    public static final int auto_test_samrt_sceneedit = 2131952520;

    public static final int auto_test_samrt_sceneexecute = 2131952521;

    public static final int auto_test_samrt_scenelist = 2131952522;

    public static final int auto_test_scenesort_back = 2131952525;

    public static final int auto_test_scenesort_list = 2131952526;

    public static final int auto_test_scenesort_save = 2131952527;

    public static final int auto_test_setaction_auto = 2131952546;

    public static final int auto_test_setaction_devicelist = 2131952547;

    public static final int auto_test_setauto_addcondition = 2131952548;

    public static final int auto_test_setauto_adddevice = 2131952549;

    public static final int auto_test_setauto_back = 2131952550;

    public static final int auto_test_setauto_changecondition = 2131952551;

    public static final int auto_test_setauto_editname = 2131952552;

    public static final int auto_test_setauto_picture = 2131952553;

    public static final int auto_test_setauto_save = 2131952554;

    public static final int auto_test_setpw_complete = 2131952555;

    public static final int auto_test_setpw_delete = 2131952556;

    public static final int auto_test_setpw_display = 2131952557;

    public static final int auto_test_setpw_pw = 2131952558;

    public static final int auto_test_setpw_text = 2131952559;

    public static final int auto_test_setscene_adddevice = 2131952560;

    public static final int auto_test_setscene_back = 2131952561;

    public static final int auto_test_setscene_cover = 2131952562;

    public static final int auto_test_setscene_editname = 2131952563;

    public static final int auto_test_setscene_homepage = 2131952564;

    public static final int auto_test_setscene_picture = 2131952565;

    public static final int auto_test_setscene_save = 2131952566;

    public static final int auto_test_setting_about = 2131952567;

    public static final int auto_test_setting_clear = 2131952568;

    public static final int auto_test_setting_pad_switch = 2131952569;

    public static final int auto_test_smart_autohide = 2131952572;

    public static final int auto_test_smart_autolist = 2131952573;

    public static final int auto_test_smart_edit = 2131952574;

    public static final int auto_test_smart_edit_auto = 2131952575;

    public static final int auto_test_smart_edit_scene = 2131952576;

    public static final int auto_test_smart_emptyadd = 2131952577;

    public static final int auto_test_smart_scenehide = 2131952578;

    public static final int auto_test_start_login = 2131952579;

    public static final int auto_test_start_register = 2131952580;

    public static final int auto_test_tab_home = 2131952584;

    public static final int auto_test_tab_me = 2131952586;

    public static final int auto_test_tab_smart = 2131952588;

    public static final int auto_test_temerature_C = 2131952589;

    public static final int auto_test_temerature_F = 2131952590;

    public static final int auto_test_temerature_cancel = 2131952591;

    public static final int auto_test_temporary_exit = 2131952592;

    public static final int auto_test_timezone_list = 2131952599;

    public static final int auto_test_timezone_search = 2131952600;

    public static final int auto_test_toolbar_menu = 2131952601;

    public static final int auto_test_user_info = 2131952604;

    public static final int auto_test_verification_enter = 2131952605;

    public static final int auto_test_verification_text = 2131952606;

    public static final int car_upgrade_android_version = 2131952829;

    public static final int click_bind_email = 2131952912;

    public static final int click_set_neekname = 2131952917;

    public static final int help_center = 2131954130;

    public static final int hs_security_modes = 2131954792;

    public static final int ipc_camera_module_setting = 2131955111;

    public static final int ipc_phone_service_description = 2131955590;

    public static final int lightingSpaceInfo_setting = 2131956243;

    public static final int message_center_execute_fail = 2131956534;

    public static final int more_service_recommand_service = 2131956747;

    public static final int more_service_thirdparty_service = 2131956748;

    public static final int personal_profile_medal_count = 2131957193;

    public static final int personal_service_new = 2131957195;

    public static final int phone_call_title = 2131957211;

    public static final int profile_car_title_android = 2131957353;

    public static final int profile_gha_device_title = 2131957355;

    public static final int tab_customerservice = 2131958413;

    public static final int thing_device_list_entry = 2131959343;

    public static final int thing_health_center = 2131959568;

    public static final int thing_online_customer_service = 2131960199;

    public static final int thing_outdoor_offline_store = 2131960256;

    public static final int thing_permission_access_storage = 2131960280;

    public static final int thing_permission_intro = 2131960283;

    public static final int thing_permission_title = 2131960332;

    public static final int thing_personal_access_device = 2131960333;

    public static final int thing_personal_access_device_explanation = 2131960334;

    public static final int thing_privacy_permission_audio = 2131960360;

    public static final int thing_privacy_permission_audio_tips = 2131960361;

    public static final int thing_privacy_permission_location = 2131960362;

    public static final int thing_privacy_permission_location_tips = 2131960363;

    public static final int thing_privacy_permission_photo = 2131960364;

    public static final int thing_privacy_permission_photo_tips = 2131960365;

    public static final int thing_privacy_permission_state_on = 2131960367;

    public static final int thing_privacy_permission_state_set = 2131960368;

    public static final int thing_privacy_permission_video = 2131960369;

    public static final int thing_privacy_permission_video_tips = 2131960370;

    public static final int thing_profile_myorder = 2131960375;

    public static final int user_center_item_list = 2131961474;

    public static final int user_center_service_hall = 2131961475;

    public static final int user_complete_info = 2131961476;

    public static final int user_exit_experience = 2131961478;

    private string() {}
  }
}
