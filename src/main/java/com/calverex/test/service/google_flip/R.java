package com.calverex.test.service.google_flip;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int is_show_google_oem_account = 2131034182;

        private bool() {
        }
    }

    public static final class color {
        public static final int text_black_22242C = 2131101131;
        public static final int text_black_495054 = 2131101132;
        public static final int text_black_81828B = 2131101133;
        public static final int text_black_A2A3AA = 2131101134;
        public static final int text_blue_017AFF = 2131101135;

        private color() {
        }
    }

    public static final class drawable {
        public static final int google = 2131232288;
        public static final int google_assistant = 2131232289;
        public static final int google_assistant_dark = 2131232290;
        public static final int google_back_button = 2131232291;
        public static final int google_back_button_dark = 2131232292;
        public static final int google_back_button_style = 2131232293;
        public static final int google_back_button_style_dark = 2131232294;
        public static final int google_exchange = 2131232295;
        public static final int google_guide_icon = 2131232296;
        public static final int google_home_icon = 2131232297;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar_layout = 2131361885;
        public static final int btn_auth = 2131362674;
        public static final int btn_back = 2131362675;
        public static final int btn_cancle = 2131362680;
        public static final int btn_link = 2131362705;
        public static final int google_login_use_another_account = 2131363802;
        public static final int iv_icon = 2131364403;
        public static final int iv_icon_bind = 2131364408;
        public static final int iv_icon_google = 2131364409;
        public static final int iv_info = 2131364415;
        public static final int ll_app_name = 2131365610;
        public static final int tv_auth_info = 2131368930;
        public static final int tv_bind = 2131368940;
        public static final int tv_bind_result_guidance = 2131368942;
        public static final int tv_google_reminder = 2131369168;
        public static final int tv_google_unbind_info = 2131369169;
        public static final int tv_info = 2131369197;
        public static final int tv_info_permission = 2131369198;
        public static final int tv_more_connect = 2131369296;
        public static final int tv_name = 2131369317;
        public static final int tv_operate_tip = 2131369363;
        public static final int tv_speech_exm = 2131369564;
        public static final int tv_warn = 2131369701;
        public static final int view_line = 2131369840;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_google_bind = 2131558590;
        public static final int activity_google_bind_status = 2131558591;
        public static final int activity_google_flip = 2131558592;

        private layout() {
        }
    }

    public static final class string {
        public static final int action_back = 2131951794;
        public static final int alexa_relink = 2131952134;
        public static final int app_name = 2131952225;
        public static final int app_scheme = 2131952238;
        public static final int google_flip_auth_info = 2131953973;
        public static final int google_flip_bind_info = 2131953974;
        public static final int google_flip_binded = 2131953975;
        public static final int google_flip_client_id = 2131953976;
        public static final int google_flip_confirm = 2131953977;
        public static final int google_flip_how_to_remove_link = 2131953979;
        public static final int google_flip_info = 2131953980;
        public static final int google_flip_link = 2131953981;
        public static final int google_flip_link_google_info = 2131953982;
        public static final int google_flip_permission = 2131953983;
        public static final int google_flip_refuse_auth = 2131953984;
        public static final int google_flip_success_tip_content = 2131953985;
        public static final int google_flip_unbind_info = 2131953986;
        public static final int google_flip_unbind_info_goto_app = 2131953987;
        public static final int google_flip_voice_demos = 2131953988;
        public static final int more_connect_and_voice = 2131956741;
        public static final int more_connect_type = 2131956742;
        public static final int thing_bind_google_assistant = 2131959062;
        public static final int thing_bind_google_assistant_warn = 2131959063;
        public static final int thing_can_not_use_another_account = 2131959129;
        public static final int thing_google_flip_how_to_remove_link_with_auth_manager = 2131959551;
        public static final int thing_use_another_account = 2131960932;

        private string() {
        }
    }

    public static final class style {
        public static final int alexa_bind_button_style = 2132018267;
        public static final int google_bind_button_style = 2132018336;
        public static final int google_button_back_style = 2132018337;

        private style() {
        }
    }
}
