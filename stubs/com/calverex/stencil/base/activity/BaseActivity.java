// Stand-in for the smart-home UI kit (com.calverex.stencil): base activity of the bundles' screens
package com.calverex.stencil.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Once the page has set its content (a page's colouring may read its views).
        initSystemBarColor();
    }

    /** Colours the system bars of the page; the kit's default leaves them. */
    public void initSystemBarColor() {
    }

    /** Whether the page keeps the kit's default (portrait) orientation. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    /** The page's own pad layout, or null for the kit's default. */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    /** Sets up the kit's title bar; here the activity's own action bar is the title bar. */
    protected void initToolbar() {
    }

    /** Drops the line under the title bar. */
    protected void hideTitleBarLine() {
        if (getSupportActionBar() != null) getSupportActionBar().setElevation(0f);
    }

    /** Shows the back arrow in the title bar. */
    protected void setDisplayHomeAsUpEnabled() {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Shows a short message. */
    public void showToast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The name the page is reported under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
