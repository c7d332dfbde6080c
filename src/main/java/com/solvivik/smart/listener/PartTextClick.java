/*
 * Single click callback that receives the clicked view.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface PartTextClick {

    void onClick(View view);
}
