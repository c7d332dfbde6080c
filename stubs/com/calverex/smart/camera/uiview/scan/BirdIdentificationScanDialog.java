// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the scanning overlay shown while a bird is identified
package com.calverex.smart.camera.uiview.scan;

import android.content.Context;

public class BirdIdentificationScanDialog {
    public interface OnDialogClickListener {
        void onClose();
    }

    private boolean showing;
    private OnDialogClickListener listener;

    public BirdIdentificationScanDialog(Context context) {
    }

    /** A dialog in the given theme (dark or light). */
    public BirdIdentificationScanDialog(Context context, int themeResId) {
        this(context);
    }

    public void startScan(Object data) {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() { return showing; }

    /** Colour of the scanning frame. */
    private int scanFrameColor;

    public void setScanFrameColor(int color) {
        scanFrameColor = color;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
