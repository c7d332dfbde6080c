package com.calverex.smart.call.centercontrol.tactic;

public final class R {
    private R() {}

    public static final class attr {
        public static final int buttonIcon = 0x7F040123;

        public static final int buttonName = 0x7F040125;

        private attr() {}
    }

    public static final class drawable {
        public static final int calverex_centercontrol_call_icon_accept =
                0x7F0810E3;

        public static final int calverex_centercontrol_call_icon_close =
                0x7F0810E4;

        public static final int calverex_centercontrol_call_icon_hang_up =
                0x7F0810E5;

        public static final int calverex_centercontrol_call_icon_open =
                0x7F0810E6;

        public static final int calverex_centercontrol_close_button_bg =
                0x7F0810E7;

        public static final int calverex_centercontrol_door_control_close_button_bg =
                0x7F0810E8;

        public static final int calverex_centercontrol_door_control_dialog_bg =
                0x7F0810E9;

        public static final int calverex_centercontrol_door_control_item_bg =
                0x7F0810EA;

        public static final int calverex_centercontrol_door_control_open_button_bg =
                0x7F0810EB;

        public static final int calverex_centercontrol_open_button_bg =
                0x7F0810EC;

        private drawable() {}
    }

    public static final class id {
        public static final int accept_button = 0x7F0A0028;

        public static final int calling_group = 0x7F0A03C9;

        public static final int camera_video_view = 0x7F0A0441;

        public static final int circle_progress = 0x7F0A04BD;

        public static final int close_door_button = 0x7F0A04EF;

        public static final int control_door_button = 0x7F0A0550;

        public static final int hang_up_button = 0x7F0A081F;

        public static final int icon_layout = 0x7F0A08AB;

        public static final int iv_icon = 0x7F0A0A33;

        public static final int layout_container = 0x7F0A0E6B;

        public static final int open_door_button = 0x7F0A1325;

        public static final int rv_lock_list = 0x7F0A16DC;

        public static final int tv_call_time = 0x7F0A1BFA;

        public static final int tv_calling_title = 0x7F0A1BFB;

        public static final int tv_close = 0x7F0A1C18;

        public static final int tv_door_name = 0x7F0A1C86;

        public static final int tv_lock_title = 0x7F0A1D22;

        public static final int tv_name = 0x7F0A1D65;

        public static final int tv_open = 0x7F0A1D8F;

        public static final int tv_waiting_call_tips = 0x7F0A1EE2;

        public static final int tv_waiting_call_title = 0x7F0A1EE3;

        public static final int waiting_group = 0x7F0A1FB4;

        private id() {}
    }

    public static final class layout {
        public static final int calverex_activity_call_module =
                0x7F0D09A6;

        public static final int calverex_centercontrol_call_door_control_button_layout =
                0x7F0D09A7;

        public static final int calverex_centercontrol_call_fragment_layout =
                0x7F0D09A8;

        public static final int calverex_centercontrol_call_round_button_layout =
                0x7F0D09A9;

        public static final int calverex_centercontrol_door_control_dialog_layout =
                0x7F0D09AA;

        public static final int calverex_centercontrol_door_control_item_layout =
                0x7F0D09AB;

        private layout() {}
    }

    public static final class string {
        public static final int call_accept = 0x7F130445;

        public static final int call_already_answered = 0x7F130446;

        public static final int call_already_rejected = 0x7F130447;

        public static final int call_busy = 0x7F130448;

        public static final int call_call_finish = 0x7F130449;

        public static final int call_cancel = 0x7F13044C;

        public static final int call_cancel_error = 0x7F13044D;

        public static final int call_close_door = 0x7F13044E;

        public static final int call_close_door_failure = 0x7F13044F;

        public static final int call_close_door_success = 0x7F130450;

        public static final int call_close_door_tip = 0x7F130451;

        public static final int call_connecting = 0x7F130452;

        public static final int call_control_door = 0x7F130453;

        public static final int call_disconnecting = 0x7F130454;

        public static final int call_door_cancel = 0x7F130455;

        public static final int call_door_confirm = 0x7F130456;

        public static final int call_execption = 0x7F130457;

        public static final int call_hangup = 0x7F130458;

        public static final int call_invalid = 0x7F130459;

        public static final int call_iscalling = 0x7F13045A;

        public static final int call_micro_permissions_title = 0x7F13045C;

        public static final int call_not_answer = 0x7F13045D;

        public static final int call_open_door = 0x7F130465;

        public static final int call_open_door_failure = 0x7F130466;

        public static final int call_open_door_success = 0x7F130467;

        public static final int call_open_door_tip = 0x7F130468;

        public static final int call_reject = 0x7F130469;

        public static final int call_timeout = 0x7F13046A;

        public static final int call_waiting_accept = 0x7F13046B;

        private string() {}
    }

    public static final class styleable {
        public static final int[] ThingCenterControlDoorControlButton = {
            0x7F040123, 0x7F040125 };

        public static final int ThingCenterControlDoorControlButton_buttonIcon =
                0;

        public static final int ThingCenterControlDoorControlButton_buttonName =
                1;

        public static final int[] ThingCenterControlRoundButton = { 0x0101014F, 0x01010199 };

        public static final int ThingCenterControlRoundButton_android_drawable =
                1;

        public static final int ThingCenterControlRoundButton_android_text = 0;

        private styleable() {}
    }
}
