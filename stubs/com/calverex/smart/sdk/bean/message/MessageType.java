// Stand-in for the smart-home cloud SDK (com.calverex): message centre: kinds of messages
package com.calverex.smart.sdk.bean.message;

public enum MessageType { MSG_REPORT, MSG_FAMILY, MSG_NOTIFY }
