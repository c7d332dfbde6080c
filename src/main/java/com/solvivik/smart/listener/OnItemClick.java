/*
 * Callback reporting which view and list position were clicked.
 */
package com.solvivik.smart.listener;

import android.view.View;

//自定义接口
public interface OnItemClick {

    void onItemClick(View view, int position);

}
