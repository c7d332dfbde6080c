// Stand-in for the smart-home cloud SDK (com.calverex): device panel page (React Native panels are not available here: the page holds an empty container)
package com.calverex.smart.panel.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ThingRCTSmartPanelActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
