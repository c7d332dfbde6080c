// Stand-in for the stencil UI kit (com.calverex.stencil.utils): builds handler messages
package com.calverex.stencil.utils;

import android.os.Message;

public class MessageUtil {
    public static Message getMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message getMessage(int what, int arg1) {
        Message msg = getMessage(what);
        msg.arg1 = arg1;
        return msg;
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = getMessage(what);
        msg.obj = obj;
        return msg;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message msg = getMessage(what, arg1);
        msg.obj = obj;
        return msg;
    }
}
