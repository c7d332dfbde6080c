package com.solvivik.smart.common;

/**
 * Keys of preferences and intent/route extras shared by the app, plus two process-wide doorbell flags.
 */
public class Constant {
    // Preferences
    public static final String userTokenKey = "user_token";
    public static final String userBeanKey = "user_bean";
    public static final String registerUserBeanKey = "register_user_bean";
    public static final String userNickNameKey = "user_nick_name";
    public static final String uidKey = "uid";
    public static final String adSwitchStatusKey = "ad_switch_status";
    public static final String callSwitchStatusKey = "call_switch_status";
    public static final String cardInfoTypeKey = "card_info_type";
    public static final String doorBellOpenKey = "door_bell_open";
    public static final String doorBellErrorKey = "door_bell_error";
    public static final String IS_OFFLINE_DOOR_BELL = "is_offline_door_bell";
    public static final String KEY_APP_MENU = "app_menu";
    public static final String KEY_SKIP_TELECOM = "skip_telecom";
    public static final String networkTypeKey = "network_type";
    public static final String networkStatusKey = "network_status";
    public static final String networkChangedKey = "network_changed";

    // Intent and route extras
    public static final String typeKey = "type";
    public static final String chooiceTypeKey = "chooice_type";
    public static final String roleKey = "role";
    public static final String accountRoleKey = "account_role";
    public static final String memberIdKey = "member_id";
    public static final String memberAccountKey = "member_account";
    public static final String memberUidKey = "member_uid";
    public static final String memberHeadKey = "member_head";
    public static final String memberNameKey = "member_name";
    public static final String HOME_SIZE = "home_size";
    public static final String doorBellMessageIdKey = "door_bell_message_id";
    public static final String OFFLINE_DOOR_BELL_MESSAGE_ID = "offline_door_bell_message_id";
    public static final String DOOR_BELL_MSG_TYPE = "door_bell_msg_type";
    public static final String DOOR_BELL_MSG_TIME = "door_bell_msg_time";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ICON = "device_icon";

    // Own-backend answer codes that end the session (TokenInterceptor)
    public static final String appId100002 = "100002";
    public static final String appTypeCode = "100001";
    // The same two codes as ResponseConverter names them
    public static final String SERVER_ERROR_TOKEN_EXPIRED_CODE = appId100002;
    public static final String SERVER_ERROR_TOKEN_INVALID_CODE = appTypeCode;

    /** A doorbell wake-up page is open (or being opened). */
    public static boolean doorBellEnabled = false;
    /** The doorbell push that started MainActivity has been handled. */
    public static boolean isCallPushHandled = false;
}
