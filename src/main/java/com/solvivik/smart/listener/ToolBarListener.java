/*
 * Toolbar callbacks for back and the right-hand action, each given the view.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface ToolBarListener {

    void onBack(View v);

    void onRightClick(View v);
}
