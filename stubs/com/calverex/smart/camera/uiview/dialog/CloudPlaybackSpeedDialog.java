// Stand-in for the camera SDK's UI kit (com.calverex.smart.camera.uiview): the playback speed sheet, a dialog with one row
// per speed label; the last chosen multiple is marked
package com.calverex.smart.camera.uiview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CloudPlaybackSpeedDialog {
    public interface OnSheetItemClickListener {
        void onSheetItemClick(String item);
    }

    private final Context context;
    private final List<String> data = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public CloudPlaybackSpeedDialog(Context context) {
        this.context = context;
    }

    public CloudPlaybackSpeedDialog setData(List<String> items) {
        data.clear();
        data.addAll(items);
        return this;
    }

    public CloudPlaybackSpeedDialog builder() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (String item : data) {
            TextView row = new TextView(context);
            row.setText(item);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSheetItemClick(item);
                dismiss();
            });
            content.addView(row);
            rows.add(row);
        }
        dialog = new Dialog(context);
        dialog.setContentView(content);
        return this;
    }

    public CloudPlaybackSpeedDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CloudPlaybackSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CloudPlaybackSpeedDialog setItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setLastMultiple(String item) {
        for (TextView row : rows) row.setTextColor(item.equals(row.getText().toString()) ? Color.parseColor("#FF592A") : Color.BLACK);
    }

    /** The rows, top to bottom. */
    public List<TextView> getRows() {
        return rows;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
