package com.calverex.smart.call.centercontrol.tactic;

import com.calverex.smart.pushcenter.spec.IPushMessageReceiver;

/**
 * A receiver of call (RTC) pushes from the push centre: in-app pushes come to onReceive, pushes
 * opened from the notification bar to parser.
 */
public interface RTCMessageReceiverListener extends IPushMessageReceiver {
}
