// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the download / delete bar of a selected time range
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CameraCloudVideoOpera extends LinearLayout {
    private boolean deleteView;

    public CameraCloudVideoOpera(Context context) {
        super(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDeleteView() {
        deleteView = true;
        setVisibility(VISIBLE);
    }

    public void showDownloadView() {
        deleteView = false;
        setVisibility(VISIBLE);
    }

    public boolean isDeleteView() { return deleteView; }

    public View getChildView(int id) {
        View v = findViewById(id);
        return v != null ? v : this;
    }
}
