// Stand-in for Android-PickerView (com.bigkoo.pickerview): the callback of a confirmed date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
