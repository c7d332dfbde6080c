package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

/** The host screen's lifecycle, passed on to an embedded widget. */
public interface IWidgetLifecycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onPause();

    void onRefresh();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();
}
