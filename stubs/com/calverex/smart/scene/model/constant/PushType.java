// Stand-in for the smart-home cloud SDK (com.calverex): ways a scene can notify the user
package com.calverex.smart.scene.model.constant;

public enum PushType {
    PUSH_TYPE_MESSAGE, PUSH_TYPE_SMS, PUSH_TYPE_PHONE
}
