/*
 * Shows a confirm/cancel dialog for one device. Confirming opens a mini-app cloud-service settings
 * page and passes it the device id and the current home id. Cancelling only closes the dialog. The
 * constructor sets the layout and wires both buttons, so the dialog is ready to show once built.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;

/**
 * ai云存储弹窗
 */
public class AICloudDialog extends CustomDialog {
    private TextView tvCancel, tvConfirm;
    private String mDevId = "";

    public AICloudDialog(Context context, String devId) {
        super(context);
        mDevId = devId;
        setContentView(R.layout.dialog_ai_cloud);
        GradientDrawable drawable = new GradientDrawable();
        // A fully transparent fill replaces the window's default background, so only the layout's
        // own drawing shows.
        drawable.setColor(0x00000000);
        getWindow().setBackgroundDrawable(drawable);

        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);

        tvCancel.setOnClickListener(v -> dismiss());
        // Routing runs before dismiss. The lambda uses the context captured from the constructor.
        tvConfirm.setOnClickListener(v -> {
            goAIDetectConfig(context);
            dismiss();
        });

        // Touches outside do not close the dialog, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void goAIDetectConfig(Context context) {
        Bundle extras = new Bundle();
        extras.putString("url", "godzilla://YOUR_MINI_APP_ID/pages/cloud-service-setting/index");
        extras.putString("devId", mDevId);
        // The home id is read at click time, not when the dialog is built.
        extras.putLong("homeId",FamilyManagerUtils.getCurrentHomeId());
        UrlBuilder urlBuilder = new UrlBuilder(context, "miniApp").putExtras(extras);

        UrlRouter.execute(urlBuilder);
    }
}
