// Stand-in for the smart-home UI kit (com.calverex.stencil): the sounds the app can play
package com.calverex.stencil.component.media;

public enum PlayMediaEnum {
    DOORBELL, ALARM, NOTIFICATION
}
