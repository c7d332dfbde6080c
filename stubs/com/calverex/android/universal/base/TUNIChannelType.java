// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): the kind of container a plug-in call comes from
package com.calverex.android.universal.base;

public enum TUNIChannelType {
    MiniAppWeb, Panel, Widget
}
