// Stand-in for the host's activity-push service API (com.calverex.smart.activitypush): the home tabs a campaign can target
package com.calverex.smart.activitypush.api;

public enum AdTabEnum {
    HOME,
    SMART_SCENE,
    MINE
}
