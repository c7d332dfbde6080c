package com.calverex.smart.panel.commons;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130772097;
        public static final int fade_out = 2130772098;
        public static final int pull_hint_dismiss = 2130772186;

        private anim() {
        }
    }

    public static final class attr {
        public static final int arcHeight = 2130968718;
        public static final int background_top = 2130968763;
        public static final int p_arc_endColor = 2130970207;
        public static final int p_arc_showImage = 2130970208;
        public static final int p_arc_startColor = 2130970209;
        public static final int place = 2130970237;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099767;
        public static final int mini_app_ia_10ffffff = 2131100641;
        public static final int mini_app_ia_313C98 = 2131100642;
        public static final int mini_app_ia_5889D1 = 2131100643;
        public static final int mini_app_ia_FA3C73C5 = 2131100644;
        public static final int white = 2131101916;

        private color() {
        }
    }

    public static final class drawable {
        public static final int checkbox_background = 2131231887;
        public static final int checkbox_checked = 2131231888;
        public static final int checkbox_select_tick = 2131231890;
        public static final int dialog_bg_radius = 2131232061;
        public static final int miniapp_ai_icon_default = 2131233482;
        public static final int miniapp_ai_icon_default_light = 2131233483;
        public static final int miniapp_ai_icon_left = 2131233484;
        public static final int miniapp_ai_icon_left_default = 2131233485;
        public static final int miniapp_ai_icon_light = 2131233486;
        public static final int miniapp_ai_icon_pull = 2131233487;
        public static final int miniapp_ai_icon_selected = 2131233488;
        public static final int miniapp_ai_icon_unselected = 2131233489;
        public static final int panel_guide_close = 2131233843;
        public static final int panel_guide_close_fullscreen = 2131233844;
        public static final int risk_warning = 2131234200;
        public static final int shape_close_ai = 2131234614;
        public static final int shape_hint_ai = 2131234633;
        public static final int tab_pager_selector = 2131234795;

        private drawable() {
        }
    }

    public static final class id {
        public static final int aiRoot = 2131362148;
        public static final int bottom = 2131362551;
        public static final int bt_confirm_check = 2131362619;
        public static final int cardItemFx = 2131362893;
        public static final int cb_agree = 2131362906;
        public static final int close = 2131363051;
        public static final int guide_container = 2131363820;
        public static final int guide_image = 2131363824;
        public static final int instructions = 2131364125;
        public static final int ivAI = 2131364170;
        public static final int ivDefault = 2131364188;
        public static final int ivLeft = 2131364208;
        public static final int ivLight = 2131364209;
        public static final int ivPull = 2131364222;
        public static final int ivPullHint = 2131364223;
        public static final int ivRight = 2131364224;
        public static final int ivSelect = 2131364232;
        public static final int iv_close = 2131364322;
        public static final int llPreInAI = 2131365584;
        public static final int ll_check = 2131365622;
        public static final int pager = 2131366750;
        public static final int pager_container = 2131366751;
        public static final int panel_ai_agent_container = 2131366754;
        public static final int player_surface = 2131366870;
        public static final int player_view_container = 2131366871;
        public static final int policyAuthorizeDialog = 2131366875;
        public static final int pull_down_container = 2131366976;
        public static final int rvAIInfo = 2131367568;
        public static final int tabs = 2131368398;
        public static final int tip = 2131368574;
        public static final int title_icon = 2131368584;
        public static final int top = 2131368609;
        public static final int tvAIName = 2131368681;
        public static final int tvCloseAI = 2131368700;
        public static final int tvInAI = 2131368757;
        public static final int tvInAIHint = 2131368758;
        public static final int tv_policy = 2131369400;
        public static final int tv_tip = 2131369634;
        public static final int tv_title = 2131369645;
        public static final int tv_tittle = 2131369653;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_panel_image_guide = 2131558638;
        public static final int activity_panel_image_guide_fullscreen = 2131558639;
        public static final int activity_panel_video_guide = 2131558640;
        public static final int activity_panel_video_guide_fullscreen = 2131558641;
        public static final int dialog_custom = 2131559215;
        public static final int dialog_policy_authorize = 2131559234;
        public static final int floating = 2131559325;
        public static final int fragment_panel_ai_agent = 2131559348;
        public static final int fragment_policy_authorize = 2131559354;
        public static final int item_ai_info = 2131559505;
        public static final int item_guide_image = 2131559526;
        public static final int pull = 2131560367;
        public static final int pull_hint = 2131560368;
        public static final int view_risk_header = 2131561022;

        private layout() {
        }
    }

    public static final class raw {
        public static final int miniapp_ai_gif_arrow = 2131886088;

        private raw() {
        }
    }

    public static final class string {
        public static final int cancel_and_exit = 2131952799;
        public static final int mini_app_ai_close_instructions = 2131956586;
        public static final int mini_app_ai_close_notice = 2131956587;
        public static final int mini_app_ai_close_tip = 2131956588;
        public static final int mini_app_pull_choose_ai = 2131956593;
        public static final int mini_app_pull_in_ai = 2131956594;
        public static final int mini_app_pull_in_ai_countdown = 2131956595;
        public static final int miniapp_known = 2131956652;
        public static final int miniapp_panel_violation_desc = 2131956668;
        public static final int miniapp_panel_violation_title = 2131956669;
        public static final int panel_license_agree = 2131957118;
        public static final int parent_auth_alert_content = 2131957136;
        public static final int parent_auth_alert_title = 2131957137;
        public static final int proceed = 2131957346;
        public static final int validate = 2131961502;

        private string() {
        }
    }

    public static final class style {
        public static final int PanelGuideAnimationStyle = 2132017602;
        public static final int PanelGuideContainerStyleBase = 2132017603;
        public static final int PanelGuideStyle = 2132017604;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ArcImageView_arcHeight = 0;
        public static final int[] ArcImageView = {2130968718};
        public static final int LoftView_background_top = 0;
        public static final int LoftView_place = 1;
        public static final int[] LoftView = {2130968763, 2130970237};
        public static final int PerfectArcView_p_arc_endColor = 0;
        public static final int PerfectArcView_p_arc_showImage = 1;
        public static final int PerfectArcView_p_arc_startColor = 2;
        public static final int[] PerfectArcView = {2130970207, 2130970208, 2130970209};

        private styleable() {
        }
    }
}
