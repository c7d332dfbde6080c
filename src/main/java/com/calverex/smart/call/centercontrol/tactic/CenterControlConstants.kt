/*
 * Holds one shared constant: the extra key string "sipMac".
 */
package com.calverex.smart.call.centercontrol.tactic

class CenterControlConstants {
    companion object {

        const val EXTRA_KEY_SIP_MAC: String = "sipMac"
    }
}
