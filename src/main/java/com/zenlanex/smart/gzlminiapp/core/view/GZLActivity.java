package com.zenlanex.smart.gzlminiapp.core.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts a mini-app page. Its page type comes with the intent ("pageType");
 * the page itself is placed into the content container.
 */
public class GZLActivity extends AppCompatActivity {
    public String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getIntent().getStringExtra("pageType");
        setContentView(new FrameLayout(this));
    }
}
