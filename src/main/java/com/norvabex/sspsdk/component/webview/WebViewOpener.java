package com.norvabex.sspsdk.component.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * The download confirmation of download ads that ask for one (no Wi-Fi): the app's name and info
 * with "Details" (landing page) and "Download" buttons, both handled as clicks of those areas.
 */
public class WebViewOpener {
    private final View anchor;
    private final AdInfo adInfo;

    public WebViewOpener(View anchor, AdInfo adInfo) {
        this.anchor = anchor;
        this.adInfo = adInfo;
    }

    /** Shows the confirmation over the anchor's activity; false when there is none to show it in. */
    public boolean open(View view) {
        final Context context = view.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(adInfo.getDisplayName())
                .setView(WebViewFactory.createDeveloperInfoView(context, adInfo.getAppInfo()))
                .setNegativeButton("Details", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(context, ClickArea.DOWN_CONFIRM_DETAIL_BTN);
                    }
                })
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(context, ClickArea.DOWN_CONFIRM_ACTION_BTN);
                    }
                })
                .show();
        return true;
    }

    private void click(Context context, ClickArea area) {
        ClickBean clickBean = new ClickBean.ClickBeanBuilder().withClickType(area).withView(anchor)
                .withClickValue(SdkUtils.getViewCoordinate(anchor)).build();
        ClickActionHandler.handleButtonClick(context, adInfo, clickBean);
    }
}
